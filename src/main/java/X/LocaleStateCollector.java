/*
 * Adds the default locale's string form, such as "en_US", under "locale" in the state object.
 */
package X;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** App state: the device locale. */
public final class LocaleStateCollector implements StateLogger.Collector {
    @Override
    public void collect(Context context, JSONObject state) throws JSONException {
        state.put("locale", java.util.Locale.getDefault().toString());
    }
}
