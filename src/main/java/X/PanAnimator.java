/*
 * Runs once per frame on the photo view, reposting itself every 16 ms and translating the image
 * matrix by the part of (x, y) due so far; setting stop halts it at the next run.
 */
package X;

import android.os.SystemClock;

import com.facebook.lite.photoview.PhotoView;

/** Moves a photo by (x, y) over 200 ms. */
public final class PanAnimator implements Runnable {
    public final PhotoView host;
    public boolean running;
    public boolean stop;
    public long startTime = -1L;
    public float x;
    public float y;
    public float movedX;
    public float movedY;

    public PanAnimator(PhotoView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (stop) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == -1L) {
            startTime = now;
            movedX = 0.0F;
            movedY = 0.0F;
        }
        float fraction = Math.min(1.0F, (now - startTime) / 200.0F);
        // Only the difference from what has already moved is applied: with x 100, at 50 ms movedX
        // becomes 25, and at 100 ms dx adds 25 more.
        float dx = x * fraction - movedX;
        float dy = y * fraction - movedY;
        movedX += dx;
        movedY += dy;
        host.imageMatrix.postTranslate(dx, dy);
        host.invalidate();
        if (fraction < 1.0F) {
            host.postDelayed(this, 16L);
        } else {
            running = false;
        }
    }
}
