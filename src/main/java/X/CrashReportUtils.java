/*
 * Singleton helper: reporting counts as enabled exactly when MarauderReporter.settings is
 * non-null, and its state lives in the error_reporting preferences file.
 */
package X;

import android.content.Context;
import android.content.SharedPreferences;

/** Crash reporting: on once the crash reporter is set up; its own preferences hold its state. */
public final class CrashReportUtils {
    private static final CrashReportUtils INSTANCE = new CrashReportUtils();

    public static CrashReportUtils get() {
        return INSTANCE;
    }

    public boolean isEnabled(Context context) {
        return MarauderReporter.settings != null;
    }

    public static SharedPreferences prefs(Context context) {
        // Mode 0 keeps the file private to the app.
        return context.getSharedPreferences("error_reporting", 0);
    }
}
