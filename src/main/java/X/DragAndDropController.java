/*
 * Static fields hold one drag at a time: start records the activity, view and rendering inputs and
 * builds the detectors; handleTouch moves the state between idle and dragging; stop clears
 * everything and detaches the callback. Because the fields are static, starting a new drag
 * replaces the previous one.
 */
package X;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.facebook.lite.FBLiteMainActivity;

/**
 * The drag in progress on the main screen. While it runs the activity's callback is set, so its
 * touches come here first, and its gesture detectors move, scale and turn the view.
 */
public final class DragAndDropController {
    public static final int IDLE = 0;
    public static final int DRAGGING = 1;

    public static FBLiteMainActivity host;
    public static View view;
    public static RenderContext windowManager;
    public static int windowType;
    public static RenderComponent component;
    public static ActivityCallback callback;
    public static int dragState = IDLE;
    public static boolean rotating;
    public static ScaleGestureDetector scaleDetector;
    public static RotateGestureDetector rotateDetector;
    public static GestureDetector scrollDetector;

    public static void start(FBLiteMainActivity activity, View dragged, RenderContext renderContext, int type,
            RenderComponent dragComponent, ActivityCallback dragCallback) {
        // One listener serves all three detectors, so scale, rotate and scroll gestures share its
        // state.
        RotationListener listener = new RotationListener();
        host = activity;
        view = dragged;
        windowManager = renderContext;
        windowType = type;
        component = dragComponent;
        callback = dragCallback;
        dragState = IDLE;
        rotating = false;
        scaleDetector = new ScaleGestureDetector(dragged.getContext(), listener);
        rotateDetector = new RotateGestureDetector(dragged.getContext(), listener);
        scrollDetector = new GestureDetector(dragged.getContext(), listener);
        // Set last, once every field is ready, because touches start arriving here as soon as the
        // callback is installed.
        activity.setCallback(dragCallback);
    }

    public static void stop() {
        // The check lets stop run even when no drag was started or when stop already ran.
        if (host != null) {
            host.setCallback(null);
        }
        host = null;
        view = null;
        windowManager = null;
        component = null;
        callback = null;
        dragState = IDLE;
    }

    /** A lifted or cancelled drag lays the view out for good and tells the callback. */
    public static void handleTouch(MotionEvent ev, View touched, RenderContext renderContext, int type,
            RenderComponent dragComponent, int state, Integer source) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragState = DRAGGING;
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && state == DRAGGING) {
            dragState = IDLE;
            rotating = false;
            // Layout and onDragEnd run before stop, because stop nulls the view and callback they
            // use.
            updateLayout(true);
            callback.onDragEnd();
            stop();
        }
    }

    public static void beginRotation() {
        rotating = true;
    }

    /** Turns and scales the view around the touch focus, given in window coordinates. */
    public static void setPivot(float x, float y) {
        // Subtracting the view's position makes the focus local to the view; for example a focus x
        // of 300 over a view at x 100 gives a pivot x of 200.
        view.setPivotX(x - view.getX());
        view.setPivotY(y - view.getY());
    }

    public static void updateLayout(boolean finished) {
        // invalidate alone redraws the view, and requestLayout is added only when finished, for
        // the final placement.
        view.invalidate();
        if (finished) {
            view.requestLayout();
        }
    }
}
