/*
 * Adds two booleans to the state JSON: the tracker's current value, and its sticky flag that stays
 * true once set.
 */
package X;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** App state: whether the app is in the foreground and has ever been. */
public final class ForegroundStateCollector implements StateLogger.Collector {
    @Override
    public void collect(Context context, JSONObject state) throws JSONException {
        state.put("foreground", ForegroundTracker.foreground.get()).put("ever_foreground", ForegroundTracker.everForeground);
    }
}
