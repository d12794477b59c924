/*
 * Orders the buffered queue by priority, so higher values come out first.
 */
package X;

/** Delivers higher-priority events first, in arrival order among equals. */
public final class PriorityEventHub extends BufferedEventHub {
    public PriorityEventHub(EventSink sink, int limit) {
        super(sink, limit);
    }

    @Override
    protected int position(int priority) {
        // Scans back from the tail past entries of lower priority. Each entry holds its priority
        // at index 1. With priorities [5, 3, 3], a new 3 gets index 3, after its equals, and a new
        // 4 gets index 1.
        int i = queue.size();
        while (i > 0 && (Integer) queue.get(i - 1)[1] < priority) {
            i--;
        }
        return i;
    }
}
