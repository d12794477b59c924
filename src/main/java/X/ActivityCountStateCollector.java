/*
 * Adds the live activity count from AppContext to each state snapshot. AppStateLogger calls
 * collect on a fresh copy of its state on every write.
 */
package X;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** App state: how many of the app's activities exist. */
public final class ActivityCountStateCollector implements StateLogger.Collector {
    @Override
    public void collect(Context context, JSONObject state) throws JSONException {
        state.put("activity_count", AppContext.INSTANCE.activityCount.get());
    }
}
