/*
 * Prefetch Futures live in one static map shared by all instances, while running belongs to each
 * instance. start only raises the flag; stop lowers it and cancels every stored prefetch.
 */
package shared;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/** The in-app browser's page prefetches by id; they run while a browser session is open. */
public final class PrefetchManager {
    public static final Map<Long, Future<?>> prefetches = new ConcurrentHashMap<>();
    public volatile boolean running;

    public void start(Context context) {
        running = true;
    }

    public void stop(Context context) {
        running = false;
        // Each id is removed and its Future cancelled with interruption. ConcurrentHashMap allows
        // the removal while its keys are iterated.
        for (long id : prefetches.keySet()) {
            cancel(id);
        }
    }

    public static void cancel(long id) {
        Future<?> prefetch = prefetches.remove(id);
        if (prefetch != null) {
            prefetch.cancel(true);
        }
    }
}
