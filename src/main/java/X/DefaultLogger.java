/*
 * Instance logger that forwards to DebugLog.log, so its messages go out at info level.
 */
package X;

/** Logs to the platform log. */
public final class DefaultLogger {
    public void log(String tag, String message) {
        DebugLog.log(tag, message);
    }
}
