/*
 * Returns "true" when activity_state ends with ":resumed" and "false" otherwise, including when no
 * state is recorded; it returns null when there is no logger.
 */
package X;

import java.util.function.Supplier;

/** Crash report field: whether the last activity state in the app state log is a resumed one. */
public final class AppStateResumedProvider implements Supplier<String> {
    @Override
    public String get() {
        AppStateLogger logger;
        synchronized (AppStateLogger.lock) {
            logger = AppStateLogger.current;
        }
        return logger == null ? null : String.valueOf(logger.state.optString("activity_state").endsWith(":resumed"));
    }
}
