/*
 * Installs CrashReporter only while no reporter is set, so a reporter set earlier is kept and
 * repeated calls change nothing.
 */
package X;

/** Sets up where the call code reports its errors; each reporting site calls it first. */
public final class LogInitializer {
    public static void initializeLogging() {
        if (ExceptionReporter.reporter == null) {
            ExceptionReporter.reporter = CrashReporter.INSTANCE;
        }
    }
}
