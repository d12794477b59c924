/*
 * Each run moves the image by velocity times the time since the last frame, cuts the velocity by a
 * tenth and reposts itself 16 ms later. Setting stop ends the fling at the next frame.
 */
package X;

import android.os.SystemClock;

import com.facebook.lite.photoview.PhotoView;

/** Carries a photo on after a fling, slowing down each frame, then settles it in the view. */
public final class FlingAnimator implements Runnable {
    public final PhotoView view;
    public boolean running;
    public boolean stop;
    public long startTime = -1L;
    public float velocityX;
    public float velocityY;

    public FlingAnimator(PhotoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (stop) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The first frame has no earlier time, so it assumes one 16 ms frame.
        float seconds = startTime == -1L ? 0.016F : (now - startTime) / 1000.0F;
        startTime = now;
        PhotoView.scrollClamped(view, velocityX * seconds, velocityY * seconds);
        // The decay is applied per frame, not per second: 1000 px/s falls below 50 after 29
        // frames.
        velocityX *= 0.9F;
        velocityY *= 0.9F;
        // Below 50 px/s the fling ends.
        if (Math.abs(velocityX) < 50.0F && Math.abs(velocityY) < 50.0F) {
            running = false;
            stop = true;
            PhotoView.centerImage(view, false);
        } else {
            view.postDelayed(this, 16L);
        }
    }
}
