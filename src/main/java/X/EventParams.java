/*
 * An insertion-ordered map with typed put helpers; each helper just stores the value boxed, so the
 * type is known only from the stored object.
 */
package X;

import java.util.LinkedHashMap;

/** The named values an analytics event carries. */
public class EventParams extends LinkedHashMap<String, Object> {
    public void putString(String key, String value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putParams(String key, EventParams value) {
        put(key, value);
    }
}
