/*
 * Three void callbacks for the main screen's touches and its pause: one when a touch goes down,
 * one when it comes up, and one on pause.
 */
package X;

import android.view.MotionEvent;

/** A screen view told of the main screen's touches and of its pause. */
public interface TouchAwareView {
    void onTouchDown(MotionEvent ev);

    void onTouchUp(MotionEvent ev);

    void onActivityPause();
}
