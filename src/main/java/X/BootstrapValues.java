/*
 * Public static slots that early start-up code fills and later code reads, with no locking; the
 * units differ, so each reader must know which clock its field used.
 */
package X;

/** Times (System.nanoTime, or uptime ms) recorded before the Application starts; null when not recorded. */
public final class BootstrapValues {
    public static Long startNanos;
    public static Long appStartUptimeMillis;
    public static Long sharedPrefsFirstAccessStart;
    public static Long sharedPrefsFirstAccessEnd;
    public static TimedValue secondaryDexTiming;
    public static TimedValue errorReporterTiming;
    public static TimedValue soLoaderTiming;
    public static TimedValue foregroundDetectionTiming;
    public static TimedValue earlySocketTiming;
    public static PerfStatsHolder perfStats;
}
