/*
 * Log-only reporter: errors go to the error level, while soft reports and warnings go to the warn
 * level, all tagged CrashReporter.
 */
package X;

import android.util.Log;

/** Reports errors and warnings, each with its numeric category, to the log. */
public final class CrashReporter {
    public static final CrashReporter INSTANCE = new CrashReporter();

    public void report(short category, String message, Throwable error) {
        Log.e("CrashReporter", category + ": " + message, error);
    }

    public void softReport(short category, String message, Throwable error) {
        Log.w("CrashReporter", category + ": " + message, error);
    }

    public void reportWarning(short level, short category, String message) {
        // Prints as level/category: message, for example 2/624: text; logEvent passes a null
        // message, which shows as null.
        Log.w("CrashReporter", level + "/" + category + ": " + message);
    }

    public void logEvent(short level, short category) {
        reportWarning(level, category, null);
    }
}
