/*
 * Thin static wrappers over the platform log, one per level: info for log, warn for w and warn,
 * and error for error and logError.
 */
package X;

import android.util.Log;

/** The app's debug log, written to the platform log. */
public final class DebugLog {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String format, Object... args) {
        // Formatting happens only when there are arguments, so a message that contains % but has
        // no args is logged as is.
        Log.w(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, Throwable error, String message) {
        Log.e(tag, message, error);
    }
}
