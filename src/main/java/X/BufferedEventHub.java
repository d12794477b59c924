/*
 * Buffers prioritized events under the instance lock and hands them to the sink in list order on
 * drain; a subclass can override position to insert by priority, while the base appends.
 */
package X;

import java.util.ArrayList;
import java.util.List;

/** Holds events in arrival order until drained into the sink; past the limit the oldest is dropped. */
public class BufferedEventHub {
    public final EventSink sink;
    public final int limit;
    protected final List<Object[]> queue = new ArrayList<>();

    public BufferedEventHub(EventSink sink, int limit) {
        this.sink = sink;
        this.limit = limit;
    }

    public synchronized void add(Object event, int priority) {
        // At the limit, the oldest entry at index 0 is evicted first; with limit 3, adding a
        // fourth drops the first.
        if (queue.size() == limit) {
            queue.remove(0);
        }
        // Each entry pairs the event with its priority, and only the event reaches the sink.
        queue.add(position(priority), new Object[]{event, priority});
    }

    protected int position(int priority) {
        return queue.size();
    }

    public void drain() {
        List<Object[]> events;
        synchronized (this) {
            // Copied and cleared under the lock, then delivered outside it, so sink calls run
            // without the hub's lock.
            events = new ArrayList<>(queue);
            queue.clear();
        }
        for (Object[] event : events) {
            sink.accept(event[0]);
        }
    }
}
