/*
 * Before init, disabled is all ones, so nothing is allowed. With 5 stored, feature 1 is allowed
 * and feature 2 is not.
 */
package X;

import android.content.Context;

/** Which crash reporting features may run: after init, all but those set in the stored "disabled_features" bits. */
public final class LacrimaHelper {
    private static volatile long disabled = -1L;

    public static void init() {
        disabled = CrashReportUtils.prefs(AppHolder.getContext()).getLong("disabled_features", 0L);
    }

    public static boolean isAllowed(Context context, int feature) {
        return (disabled & (1L << feature)) == 0;
    }
}
