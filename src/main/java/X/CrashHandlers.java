/*
 * Process-wide flags for one-time crash-reporting setup, plus the single ANR gate they share.
 */
package X;

/** The crash reporting set-up steps done once per process, and the ANR gate they share. */
public final class CrashHandlers {
    public static volatile boolean initialized;
    public static volatile boolean setupDone;
    public static final AnrGate anrGate = new AnrGate();
}
