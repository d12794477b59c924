/*
 * Sends an error with its stack trace to the platform log at error level under the given tag.
 */
package common;

import android.util.Log;

/** Error log of the UI quality checks. */
public final class AppLog {
    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
