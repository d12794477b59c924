/*
 * Keyed cache entries: create one with metadata, get, remove, or list them all.
 */
package X;

import java.util.List;

/** Stores cache entries by key. */
public interface CacheStorage {
    CacheEntry create(Object key, EntryMetadata metadata);

    CacheEntry get(Object key);

    void remove(Object key);

    List list();
}
