package X;

/** One entry of a cache storage. */
public interface CacheEntry {
}
