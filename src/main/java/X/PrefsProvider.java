/*
 * Opens the preferences file named from the package name plus "_lite_prefs" in private mode (0),
 * doing so again on every call.
 */
package X;

import android.content.SharedPreferences;

/** Opens the app's own preferences file. */
public final class PrefsProvider {
    public SharedPreferences get() {
        return AppContextProvider.get().getSharedPreferences(StringLocalizer.packageName + "_lite_prefs", 0);
    }
}
