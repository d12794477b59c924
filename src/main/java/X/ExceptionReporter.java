/*
 * Soft-reports under category 0 with an rtc prefix; reporter must be assigned before report is
 * called.
 */
package X;

/** Reports an error the call code recovered from. */
public final class ExceptionReporter {
    public static CrashReporter reporter;

    public static void report(Throwable error) {
        reporter.softReport((short) 0, "rtc: " + error, error);
    }
}
