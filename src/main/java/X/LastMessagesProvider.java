/*
 * Keeps a rolling window of the ten most recent message types in a static deque and hands them
 * out, comma separated, as a crash report field.
 */
package X;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/** Crash report field: the types of the last messages received from the server, newest last. */
public final class LastMessagesProvider implements Supplier<String> {
    private static final ArrayDeque<String> last = new ArrayDeque<>();

    public static synchronized void record(String type) {
        // At ten entries the oldest is dropped first, so the eleventh record evicts the first one.
        if (last.size() == 10) {
            last.removeFirst();
        }
        last.addLast(type);
    }

    @Override
    public String get() {
        // Locks the same class monitor that the static synchronized record holds, so a join never
        // sees the deque halfway through a change.
        synchronized (LastMessagesProvider.class) {
            return String.join(",", last);
        }
    }
}
