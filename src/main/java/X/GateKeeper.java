/*
 * Every read goes through the shared instance's getString, which uses the decimal id as the key
 * and yields null before the application is set. The typed readers then parse that string or
 * return the caller's default.
 */
package X;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Server-driven values (gates and settings), keyed by number. The server's values are stored in
 * the app's preferences; every read falls back to the caller's default when none is stored.
 */
public final class GateKeeper {
    public static final GateKeeper instance = new GateKeeper("gatekeepers");

    public final String prefsName;

    public GateKeeper(String prefsName) {
        this.prefsName = prefsName;
    }

    public SharedPreferences prefs() {
        // Looks the preferences up again on each call, and the named file is private to the app.
        return AppContextProvider.get().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public String getString(int id) {
        return AppContextProvider.application == null ? null : prefs().getString(String.valueOf(id), null);
    }

    public static String getString(int id, String defaultValue) {
        String value = instance.getString(id);
        return value == null ? defaultValue : value;
    }

    public static boolean getBoolean(int id, boolean defaultValue) {
        String value = instance.getString(id);
        // Only "1" or "true" in any letter case gives true; any other stored text gives false, not
        // the default.
        return value == null ? defaultValue : "1".equals(value) || Boolean.parseBoolean(value);
    }

    public static int getInt(int id, int defaultValue) {
        String value = instance.getString(id);
        // A stored value that isn't a decimal int throws NumberFormatException, because the
        // default covers only a missing key.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public static long getLong(int id, long defaultValue) {
        String value = instance.getString(id);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    /** A string map stored as a JSON object under a name; empty when none is stored. */
    public Map<String, String> getStringMap(String name) {
        Map<String, String> map = new HashMap<>();
        String json = AppContextProvider.application == null ? null : prefs().getString(name, null);
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            // On a parse error the failure is logged and the map is returned as far as it was
            // filled, which is empty if the text itself didn't parse.
            DebugLog.error("GateKeeper", "Bad string map " + name);
        }
        return map;
    }
}
