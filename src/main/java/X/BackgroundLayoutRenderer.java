/*
 * Starts a dedicated layout thread on construction and offers a Handler that posts work onto that
 * thread's looper.
 */
package X;

import android.os.Handler;
import android.os.HandlerThread;

/** The thread on which component trees of the page are laid out. */
public final class BackgroundLayoutRenderer {
    public final HandlerThread layoutThread = new HandlerThread("layout");
    public final Handler handler;

    public BackgroundLayoutRenderer() {
        // Started first, because getLooper returns null for a thread that has not started.
        layoutThread.start();
        handler = new Handler(layoutThread.getLooper());
    }
}
