/*
 * Reports the opposite of ForegroundTracker's flag, as the text "true" or "false".
 */
package X;

import java.util.function.Supplier;

/** Crash report field: whether no activity of the app is started. */
public final class AppBackgroundedProvider implements Supplier<String> {
    @Override
    public String get() {
        return String.valueOf(!ForegroundTracker.foreground.get());
    }
}
