package com.facebook.lite.photoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import X.ServicesTestEnv;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewTest {
    private PhotoView view;

    @Before
    public void setUp() {
        ServicesTestEnv.app();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        view = new PhotoView(activity);
        view.setMaxScale(4.0F);
        view.interactive = true;
        root.addView(view, new FrameLayout.LayoutParams(300, 150));
        activity.setContentView(root);
        idle();
        view.setPhoto(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void touch(long t, int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void doubleTap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x, y);
        touch(t + 50, MotionEvent.ACTION_UP, x, y);
        touch(t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(t + 200, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private float left() {
        RectF rect = new RectF(0, 0, 600, 300);
        view.imageMatrix.mapRect(rect);
        return rect.left;
    }

    @Test
    public void photoFitsZoomsPansAndRotates() {
        assertEquals(0.5F, view.getMinScale(), 0);
        assertEquals(0.5F, view.getScale(), 0);
        doubleTap(75, 40);
        assertEquals(2.5F, view.getScale(), 1e-4);
        assertEquals(-300, left(), 0.01);
        // A slow drag 50 px to the left moves the photo with it, no fling.
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, 150, 75);
        touch(t + 20, MotionEvent.ACTION_MOVE, 100, 75);
        touch(t + 500, MotionEvent.ACTION_MOVE, 100, 75);
        touch(t + 520, MotionEvent.ACTION_UP, 100, 75);
        assertEquals(-350, left(), 0.01);
        doubleTap(75, 40);
        assertEquals(0.5F, view.getScale(), 1e-4);
        // A quarter turn refits the now upright 300x600 photo into 300x150.
        view.rotateBy(90, true);
        idle();
        assertEquals(90, view.rotation, 0);
        assertEquals(0.25F, view.getMinScale(), 1e-6);
        assertEquals(0.25F, view.getScale(), 1e-6);
    }

    @Test
    public void zoomIsClampedAndExactFitRaisesMaxScale() {
        PhotoView.zoomTo(view, 10, 0, 0, true);
        assertEquals(4.0F, view.getScale(), 0);
        PhotoView.zoomTo(view, 0.1F, 0, 0, true);
        assertEquals(0.5F, view.getScale(), 0);
        view.setMaxScale(0.5F);
        view.setPhoto(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888));
        assertEquals(1.0F, view.getMinScale(), 0);
        assertEquals(3.0F, view.getMaxScale(), 0);
    }
}
