/*
 * Zooms a photo linearly in time from one scale to another about a fixed focus. It reposts itself
 * every 16 ms until the duration passes or it is cancelled. start resets all state and posts the
 * first frame.
 */
package X;

import android.os.SystemClock;

import com.facebook.lite.photoview.PhotoView;

/** Zooms a photo from one scale to another about a focus point over a duration. */
public final class ScaleAnimator implements Runnable {
    public final PhotoView view;
    public boolean active;
    public boolean cancelled;
    public float fromScale;
    public float toScale;
    public float focusX;
    public float focusY;
    public long duration;
    public long startTime;

    public ScaleAnimator(PhotoView view) {
        this.view = view;
    }

    public void start(float fromScale, float toScale, float focusX, float focusY, long duration) {
        this.fromScale = fromScale;
        this.toScale = toScale;
        this.focusX = focusX;
        this.focusY = focusY;
        this.duration = duration;
        startTime = SystemClock.uptimeMillis();
        // Cancel is cleared here, so a cancelled animator can be started again.
        cancelled = false;
        active = true;
        view.post(this);
    }

    @Override
    public void run() {
        if (cancelled) {
            // Cancelling leaves the photo at whatever scale the last frame set.
            active = false;
            return;
        }
        // Example: duration 200 ms and 50 ms elapsed gives 0.25, so 1 to 3 zooms to 1.5. The clamp
        // at 1 makes the last frame land exactly on toScale.
        float fraction = Math.min(1.0F, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        PhotoView.zoomTo(view, fromScale + (toScale - fromScale) * fraction, focusX, focusY, true);
        if (fraction < 1.0F) {
            view.postDelayed(this, 16L);
        } else {
            active = false;
        }
    }
}
