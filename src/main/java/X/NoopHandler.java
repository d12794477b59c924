/*
 * A supplier that always returns null.
 */
package X;

import java.util.function.Supplier;

/** Records no process state during startup. */
public final class NoopHandler implements Supplier<String> {
    @Override
    public String get() {
        return null;
    }
}
