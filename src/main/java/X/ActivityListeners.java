/*
 * Shared static registry. The copy-on-write set lets listeners be added or removed while it is
 * being iterated.
 */
package X;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Told once the main screen has made its session. */
public final class ActivityListeners {
    public static final Set<ActivityCreatedListener> listeners = new CopyOnWriteArraySet<>();
}
