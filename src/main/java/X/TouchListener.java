/*
 * Passes touch events to a video view's gesture detector, but only while that view's gesture flag
 * is on.
 */
package X;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.lite.widget.FbVideoView;

/** Hands the video's touches to its gesture detector while gestures are enabled. */
public final class TouchListener implements View.OnTouchListener {
    public final FbVideoView view;

    public TouchListener(FbVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The && short-circuits, so with gestures off the detector never sees the event, and the
        // false return leaves the touch unconsumed for normal view handling.
        return view.gestureEnabled && view.gestureDetector.onTouchEvent(event);
    }
}
