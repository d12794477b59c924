/*
 * Tracks live activity contexts without keeping them alive: the weak keys let a destroyed activity
 * drop out even if unregister is never called, and the synchronized wrapper guards each add and
 * remove.
 */
package X;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The live activity contexts, held weakly. */
public final class ContextRegistry {
    public static final Set<Context> contexts = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static void register(Context context) {
        contexts.add(context);
    }

    public static void unregister(Context context) {
        contexts.remove(context);
    }
}
