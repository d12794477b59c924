/*
 * Adds thread_count, where activeCount is an estimate over the calling thread's group and its
 * subgroups.
 */
package X;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** App state: how many threads the process runs. */
public final class ThreadCountStateCollector implements StateLogger.Collector {
    @Override
    public void collect(Context context, JSONObject state) throws JSONException {
        state.put("thread_count", Thread.activeCount());
    }
}
