/*
 * Reads an int setting that is stored as text, parsing it on every call.
 */
package X;

import android.content.Context;

/** The app state logger's settings, read from the stored server settings. */
public final class StateConfig {
    public static int getInt(Context context, String name, int defaultValue) {
        String value = context.getSharedPreferences(StringLocalizer.store.prefsName, 0).getString(name, null);
        // "30" gives 30 and a missing value gives the default; non-numeric text throws
        // NumberFormatException.
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
