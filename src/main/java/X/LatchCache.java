/*
 * A LinkedHashMap kept in access order whose removeEldestEntry trims it after each insertion once
 * it holds more than its capacity.
 */
package X;

import java.util.LinkedHashMap;
import java.util.Map;

/** A bounded map from id to value; past its capacity the least recently used entry goes. */
public final class LatchCache extends LinkedHashMap<Long, Object> {
    private final int capacity;

    public LatchCache(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    public Object get(long key, Object fallback) {
        // The long key is boxed, and the lookup counts as a use for eviction order; a stored null
        // also gives the fallback.
        Object value = get(key);
        return value == null ? fallback : value;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
        // With capacity 2, putting a third id evicts whichever of the first two was read or
        // written least recently.
        return size() > capacity;
    }
}
