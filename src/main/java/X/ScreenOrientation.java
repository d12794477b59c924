/*
 * Maps three orientations to ActivityInfo constants; requested is the value to pass to
 * Activity.setRequestedOrientation.
 */
package X;

import android.content.pm.ActivityInfo;

/** A screen orientation with the activity orientation that requests it. */
public enum ScreenOrientation {
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    REVERSE_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

    public final int requested;

    ScreenOrientation(int requested) {
        this.requested = requested;
    }
}
