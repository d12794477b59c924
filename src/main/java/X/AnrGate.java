/*
 * Volatile holder of one boolean. load reads it from the crash preferences, and getValue reads it
 * from any thread without locking.
 */
package X;

import android.content.Context;

/** The server's ANR detection gate, kept in the crash preferences ("anr_gk"); off until AnrRegistration reads it. */
public final class AnrGate {
    private volatile boolean value;

    public boolean getValue() {
        return value;
    }

    public void load(Context context) {
        value = CrashReportUtils.prefs(context).getBoolean("anr_gk", false);
    }
}
