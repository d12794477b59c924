/*
 * Fans one lifecycle event out to every listener held in a static copy-on-write set.
 */
package X;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

/** Tells its listeners of the main screen's lifecycle events. */
public final class LifecycleNotifier {
    public static final Set<Consumer<LifecycleEvent>> listeners = new CopyOnWriteArraySet<>();

    public static void dispatch(LifecycleEvent event) {
        // Iterates a snapshot, so listeners added or removed during a dispatch take effect next
        // time; a listener that throws stops the rest.
        for (Consumer<LifecycleEvent> listener : listeners) {
            listener.accept(event);
        }
    }
}
