/*
 * Wraps the video view and sends each recognised tap to it.
 */
package X;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.lite.widget.FbVideoView;

/** A tap shows or hides the video controls; a double tap pauses or resumes. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FbVideoView view;

    public GestureListener(FbVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true claims the gesture, so the detector keeps getting the events it needs to
        // report taps.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Confirmed taps arrive only after the double-tap timeout, so a double tap doesn't also
        // toggle the controls.
        view.fadeControls(!view.controlsShown, 1.0f);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (view.userPaused) {
            view.resumePlayback();
        } else {
            view.setPausedState(PauseReason.USER_INITIATED);
        }
        return true;
    }
}
