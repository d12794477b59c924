/*
 * A crash handler that ignores which thread and error crashed and synchronously runs a new
 * UptimeReportTask.
 */
package X;

/** Stores this process's uptime when it crashes, for the next start to report. */
public final class BackgroundTask implements HandlerRegistry.Handler {
    @Override
    public void onCrash(Thread thread, Throwable error) {
        new UptimeReportTask().run();
    }
}
