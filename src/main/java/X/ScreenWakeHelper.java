/*
 * Sets window flags on a call activity so its screen stays lit and, when ringing, shows over the
 * lock screen.
 */
package X;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Keeps a call screen's display on while it is shown. */
public final class ScreenWakeHelper {
    public static void acquire(Activity activity) {
        // FLAG_KEEP_SCREEN_ON holds only while this window is visible.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Also shows the screen over the lock screen, for a ringing call. */
    public static void keepAwake(Activity activity) {
        acquire(activity);
        // setShowWhenLocked exists from API 27; on older releases only the keep-on flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
        }
    }
}
