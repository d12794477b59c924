/*
 * Returns the stored foreground value as text, "true" or "false"; it returns null when there is no
 * logger or nothing is recorded yet.
 */
package X;

import java.util.function.Supplier;

/** Crash report field: the foreground state the app state log last recorded. */
public final class AppStateForegroundProvider implements Supplier<String> {
    @Override
    public String get() {
        AppStateLogger logger;
        synchronized (AppStateLogger.lock) {
            logger = AppStateLogger.current;
        }
        return logger == null ? null : logger.state.optString("foreground", null);
    }
}
