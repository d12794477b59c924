/*
 * Reads Runtime's three figures at call time: total is the heap now reserved, free is the unused
 * part of it, and max is the limit it may grow to. Used memory is total minus free.
 */
package X;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** App state: the Java heap's size, free and maximum bytes. */
public final class HeapStateCollector implements StateLogger.Collector {
    @Override
    public void collect(Context context, JSONObject state) throws JSONException {
        Runtime runtime = Runtime.getRuntime();
        state.put("heap_total", runtime.totalMemory()).put("heap_free", runtime.freeMemory()).put("heap_max", runtime.maxMemory());
    }
}
