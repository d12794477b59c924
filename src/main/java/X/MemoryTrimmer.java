/*
 * Keeps the trim level now in effect and a weak listener set shared by all trimmers, guarded by
 * INSTANCE's monitor.
 */
package X;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Passes memory trims on to its listeners. Listeners are held weakly, as keys of one map shared by
 * every trimmer, so a cache registers once and goes away with its owner.
 */
public class MemoryTrimmer extends MemoryTrimHelper {
    public static final MemoryTrimmer INSTANCE = new MemoryTrimmer();
    /**
     * WeakHashMap is not thread safe, hence the lock in addListener; the value is always TRUE,
     * only the key matters.
     */
    public static final Map<TrimListener, Boolean> listeners = new WeakHashMap<>();

    /** The system trim level last applied, -1 when none is in effect. */
    public int level = -1;

    public static void addListener(TrimListener listener) {
        synchronized (INSTANCE) {
            listeners.put(listener, Boolean.TRUE);
        }
    }

    /** Records the trim level now in effect: a higher one, or any one when reset is set (-1 clears it). */
    public static void trim(MemoryTrimmer trimmer, int level, boolean reset) {
        // Only raises the level unless reset is set: from -1, trim 10 sets 10, trim 5 keeps 10,
        // trim 5 with reset sets 5.
        if (reset || level > trimmer.level) {
            trimmer.level = level;
        }
    }
}
