/*
 * Gives static access to shared preferences through prefsProvider, with typed get and put helpers,
 * a lookup of server-sent translations, and a few named keys such as the start count, user id,
 * saved session time and salt.
 */
package X;

import android.content.SharedPreferences;

/**
 * The app's stored preferences and its translated strings. Translations come from the server and
 * are stored as a map; text without a translation is shown as written.
 */
public final class StringLocalizer {
    public static final StringLocalizer instance = new StringLocalizer();
    public static final GateKeeper store = new GateKeeper("server_settings");
    public static PrefsProvider prefsProvider;
    public static String packageName;
    public static LocaleSource localeSource;

    /**
     * prefsProvider must be set before any getter or setter runs, and each call asks it anew.
     */
    public static SharedPreferences prefs() {
        return prefsProvider.get();
    }

    public static String localize(String text) {
        // Lookup is by the exact text, so "Send" with no entry comes back as "Send".
        String translated = store.getStringMap("persistent_translated_strings_map").get(text);
        return translated == null ? text : translated;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // Every put uses apply, which updates memory at once and writes to disk later, so a value
        // may be lost if the process dies first.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** How many times the background init service has started. */
    public static int getStartCount() {
        return getInt("num_lite_service_starts_count", 0);
    }

    /** The logged-in user's id, or 0 when nobody is logged in. */
    public static long getLoggedInUserId() {
        return getLong("logged_in_user_id", 0L);
    }

    public static long getSavedSessionTime() {
        return getLong("saved_session_time", 0L);
    }

    public static long currentTimeMillis() {
        // Wall-clock time, which can jump when the device clock is changed.
        return System.currentTimeMillis();
    }

    /** A random salt kept for the install, made on first use. */
    public static long getSessionSalt() {
        // 0 stands for no salt yet: the first call draws a SecureRandom long and stores it, and
        // later calls return the stored value.
        long salt = getLong("session_salt", 0L);
        if (salt == 0L) {
            salt = new java.security.SecureRandom().nextLong();
            putLong("session_salt", salt);
        }
        return salt;
    }
}
