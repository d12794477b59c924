/*
 * Reacts to bus events: only the BACKGROUND event runs a new UptimeReportTask, synchronously on
 * the calling thread.
 */
package X;

/** When the app goes to the background, where it may be killed, its uptime is stored for the next start. */
public final class BackgroundHandler implements EventBus.Subscriber {
    @Override
    public void onEvent(int event) {
        if (event == EventBus.BACKGROUND) {
            new UptimeReportTask().run();
        }
    }
}
