/*
 * Extends ClientSession with a flag for a restored session and a config view whose numbered values
 * are stored as strings and read back as numbers.
 */
package X;

import android.content.Context;

/** The process's main session, which also reads the server's config. */
public final class MainClientSession extends ClientSession {
    /** The server's numbered config values, as stored in the settings. */
    public static final class ServerConfig {
        public final Values values = new Values();
    }

    public static final class Values {
        public Number getNumber(int id) {
            // A missing value gives null and a stored "42" gives 42L; a string that is not a whole
            // number throws NumberFormatException.
            String value = StringLocalizer.store.getString(id);
            return value == null ? null : Long.valueOf(value);
        }
    }

    public final ServerConfig serverConfig = new ServerConfig();
    public boolean restored;

    public MainClientSession(Context context, boolean foreground) {
        super(context, foreground);
    }

    /** A preloaded session continues the saved one: it starts at the saved session time. */
    public static void restoreSession(MainClientSession session) {
        long saved = StringLocalizer.getSavedSessionTime();
        // A saved time of zero or less means none, so the session keeps its own start; restored is
        // set either way.
        if (saved > 0L) {
            session.sessionStart.set(saved);
        }
        session.restored = true;
    }
}
