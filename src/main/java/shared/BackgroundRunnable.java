/*
 * Runs the detector's delayed background check and, when it passes, notifies the listeners. It
 * reads and writes the detector's delayPosted, inBackground and pendingForeground fields directly.
 */
package shared;

import com.facebook.lite.background.DelayedBackgroundDetector;

import java.util.List;

/**
 * Posted by DelayedBackgroundDetector on pause. If no activity resumed in the meantime, the app is
 * reported in the background once, until the next resume reports it in the foreground.
 */
public final class BackgroundRunnable implements Runnable {
    private final DelayedBackgroundDetector detector;

    public BackgroundRunnable(DelayedBackgroundDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        DelayedBackgroundDetector d = detector;
        // Cleared on every run, whether or not it reports, so the detector sees no check pending.
        d.delayPosted = false;
        // pendingForeground TRUE means the background report already went out. Null or FALSE let
        // it go out, so two pauses without a resume report once.
        if (d.inBackground && !Boolean.TRUE.equals(d.pendingForeground)) {
            d.pendingForeground = Boolean.TRUE;
            for (BackgroundListener listener : (List<BackgroundListener>) d.listeners) {
                listener.onBackground();
            }
        }
    }
}
