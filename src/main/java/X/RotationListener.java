/*
 * Moves and scales DragAndDropController's current view from gesture callbacks, and has the
 * controller relayout after each change. It does nothing when no view is being dragged. Scrolls
 * are ignored while a turn is in progress.
 */
package X;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/** Moves and scales the dragged view; with it set, the rotate detector also turns the view. */
public class RotationListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View view = DragAndDropController.view;
        if (view == null || DragAndDropController.rotating) {
            return false;
        }
        // distanceX and distanceY are the previous point minus the current one, so subtracting
        // them moves the view with the finger. Example: a finger 10 px to the right gives -10,
        // adding 10 to the translation.
        view.setTranslationX(view.getTranslationX() - distanceX);
        view.setTranslationY(view.getTranslationY() - distanceY);
        DragAndDropController.updateLayout(false);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        View view = DragAndDropController.view;
        if (view == null) {
            return false;
        }
        // The factor is the change since the last event, so it multiplies the current scale. Both
        // axes take the X scale, which keeps the aspect ratio.
        float scale = view.getScaleX() * detector.getScaleFactor();
        view.setScaleX(scale);
        view.setScaleY(scale);
        DragAndDropController.updateLayout(false);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true makes the detector keep sending scale events for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
