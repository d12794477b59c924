/*
 * A shared default instance keeps loaded names in a concurrent set, so duplicates collapse and
 * threads can add at once.
 */
package X;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The app's modules that have been loaded in this process, by name. */
public final class ModuleRegistry {
    public static final ModuleRegistry DEFAULT = new ModuleRegistry();
    public final Set<String> loaded = ConcurrentHashMap.newKeySet();
}
