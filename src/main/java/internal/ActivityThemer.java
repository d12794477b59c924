/*
 * Sets the window's status bar colour to a colour resource looked up by its numeric id.
 */
package internal;

import android.app.Activity;

/** Colours a settings screen's status bar like its header. */
public final class ActivityThemer {
    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(2130968579));
    }
}
