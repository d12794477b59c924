/*
 * Turns the photo a bit each frame by time elapsed times velocity, until the running total reaches
 * the target. It then snaps and refits the photo. The animation reposts itself every 16 ms and
 * stops for good once stop is set.
 */
package X;

import android.os.SystemClock;

import com.facebook.lite.photoview.PhotoView;

/**
 * Turns a photo by targetRotation degrees at velocity degrees per ms, then refits it to the view at
 * its new angle.
 */
public final class RotateAnimator implements Runnable {
    public final PhotoView view;
    public boolean running;
    public boolean stop;
    public long startTime = -1L;
    public float targetRotation;
    public float currentRotation;
    public float velocity;

    public RotateAnimator(PhotoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (stop) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The first run only stamps the time, so the first turn comes one frame later.
        if (startTime != -1L) {
            // startTime is reset at each run, so each step covers only the time since the last
            // frame.
            float step = velocity * (now - startTime);
            if (Math.abs(targetRotation - currentRotation) <= Math.abs(step)) {
                // The last step is clamped to what remains. Example: target 90, current 80,
                // velocity 0.5, 30 ms gives 15, cut to 10, landing exactly on 90.
                step = targetRotation - currentRotation;
            }
            view.rotateBy(step, false);
            currentRotation += step;
        }
        startTime = now;
        // The 0.001 tolerance absorbs float error in the running sum.
        if (Math.abs(targetRotation - currentRotation) < 0.001F) {
            running = false;
            // Steps add up with rounding; the angle is snapped before the refit, which needs exact
            // quarter turns.
            view.rotation = Math.round(view.rotation);
            PhotoView.updateBaseMatrix(view, true);
            view.invalidate();
        } else {
            view.postDelayed(this, 16L);
        }
    }
}
