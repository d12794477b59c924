package X;

import android.app.Activity;
import android.os.Build;

/** Keeps a call screen's display on while it is shown. */
public final class ScreenWakeHelper {
    public static void acquire(Activity activity) {
        activity.getWindow().addFlags(128);
    }

    /** Also shows the screen over the lock screen, for a ringing call. */
    public static void keepAwake(Activity activity) {
        acquire(activity);
        if (Build.VERSION.SDK_INT >= 27) {
            activity.setShowWhenLocked(true);
        }
    }
}
