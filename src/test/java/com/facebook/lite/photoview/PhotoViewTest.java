/*
 * Sends photo commands from the server to the running main screen and drives the PhotoView that
 * appears. It checks the fit scale, zoom limits, double-tap zoom, drag panning, rotation and a
 * second photo. The 300x150 dp qualifier and PNGs of known pixel sizes make each expected scale a
 * simple ratio. The helpers write blank PNGs to temp files, build touches at chosen times, and
 * advance the paused main looper by 600 ms so animated changes end.
 */
package com.facebook.lite.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import X.StandInServer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.facebook.lite.MainActivity;
import com.facebook.lite.MainScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w300dp-h150dp")
public class PhotoViewTest {
    private PhotoView view;

    /**
     * Writes an ARGB_8888 bitmap of the given size as a PNG to a new temp file and returns its
     * path for the photo command.
     */
    private static String png(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void touch(long t, int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Two down/up pairs 150 ms apart make a double tap; the idle then lets the zoom animation
     * finish.
     */
    private void doubleTap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x, y);
        touch(t + 50, MotionEvent.ACTION_UP, x, y);
        touch(t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(t + 200, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * Maps the whole 600x300 photo rectangle through the current image matrix and returns its left
     * edge in view pixels.
     */
    private float left() {
        RectF rect = new RectF(0, 0, 600, 300);
        view.imageMatrix.mapRect(rect);
        return rect.left;
    }

    @Test
    public void photoFitsZoomsPansAndRotates() throws Exception {
        StandInServer server = MainScreen.server();
        MainActivity activity = MainScreen.launch();
        server.send("photo 4 " + png(600, 300));
        MainScreen.await(() -> activity.mActivityState.photoView != null);
        view = activity.mActivityState.photoView;
        idle();
        assertTrue(view.isShown());
        // A 600x300 photo in the 300x150 view fits at 300/600 = 0.5, which is both the minimum and
        // the starting scale.
        assertEquals(0.5F, view.getMinScale(), 0);
        assertEquals(0.5F, view.getScale(), 0);
        // zoomTo clamps to the limits: asking for 10 gives the maximum of 4.0, and asking for 0.1
        // gives the minimum of 0.5.
        PhotoView.zoomTo(view, 10, 0, 0, true);
        assertEquals(4.0F, view.getScale(), 0);
        PhotoView.zoomTo(view, 0.1F, 0, 0, true);
        assertEquals(0.5F, view.getScale(), 0);
        doubleTap(75, 40);
        assertEquals(2.5F, view.getScale(), 1e-4);
        // The tapped point stays put. At scale 0.5, view x 75 shows photo x 150; at 2.5 that point
        // lies at 375, so the left edge is 75 − 375 = −300.
        assertEquals(-300, left(), 0.01);
        // A slow drag 50 px to the left moves the photo with it, no fling.
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, 150, 75);
        touch(t + 20, MotionEvent.ACTION_MOVE, 100, 75);
        touch(t + 500, MotionEvent.ACTION_MOVE, 100, 75);
        touch(t + 520, MotionEvent.ACTION_UP, 100, 75);
        // The 480 ms hold at the same spot leaves no speed at release, so the left edge just moves
        // from −300 to −350.
        assertEquals(-350, left(), 0.01);
        doubleTap(75, 40);
        // A double tap while zoomed returns to the fit scale.
        assertEquals(0.5F, view.getScale(), 1e-4);
        // A quarter turn refits the now upright 300x600 photo into 300x150.
        view.rotateBy(90, true);
        idle();
        assertEquals(90, view.rotation, 0);
        // Upright, the photo is 300 wide and 600 tall; min(300/300, 150/600) gives 0.25 as both
        // the minimum and the current scale.
        assertEquals(0.25F, view.getMinScale(), 1e-6);
        assertEquals(0.25F, view.getScale(), 1e-6);
        // A next photo that fits the view exactly raises a max scale below its fit.
        server.send("photo 0.5 " + png(300, 150));
        // A 300x150 photo fills the 300x150 view at exactly 1.0, so the wait ends once the new
        // photo has replaced the old one.
        MainScreen.await(() -> view.getMinScale() == 1.0F);
        assertEquals(3.0F, view.getMaxScale(), 0);
        // A video's photo draws like any other.
        view.setIsVideo(true);
        // Only checks that drawing with the video flag set completes.
        view.onDraw(new Canvas(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)));
    }
}
