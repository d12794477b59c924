/*
 * Each run writes three values under fixed keys, replacing whatever an earlier run stored.
 */
package X;

/** Stores this process's uptime and foreground state, for the next process start to report. */
public final class UptimeReportTask implements Runnable {
    @Override
    public void run() {
        // Stores the nanoseconds elapsed since start. For example, a nanoTime of 9e9 minus an
        // offset of 4e9 stores 5e9, which is five seconds.
        StringLocalizer.putLong("process_uptime_nanos", System.nanoTime() - UptimeTracker.startOffsetNanos);
        StringLocalizer.putBoolean("process_uptime_ever_foreground", ForegroundTracker.everForeground);
        StringLocalizer.putBoolean("process_uptime_started_in_background", ProcessStartup.isBackground());
    }
}
