/*
 * A subscriber that turns the stored uptime values into a single process_uptime event. It fires on
 * the first bus event of any kind and ignores the event's value.
 */
package X;

/** The previous process's stored uptime, logged once at the first app event after this start. */
public final class UptimeSnapshot implements EventBus.Subscriber {
    public final long uptimeNanos;
    public final boolean everForeground;
    public final boolean startedInBackground;
    private boolean logged;

    public UptimeSnapshot(long uptimeNanos, boolean everForeground, boolean startedInBackground) {
        this.uptimeNanos = uptimeNanos;
        this.everForeground = everForeground;
        this.startedInBackground = startedInBackground;
    }

    @Override
    public synchronized void onEvent(int event) {
        if (logged) {
            return;
        }
        logged = true;
        EventBus.INSTANCE.unsubscribe(this);
        AnalyticsEvent uptime = new NamedAnalyticsEvent("process_uptime");
        // Converts nanoseconds to milliseconds by integer division, which drops the remainder. For
        // example, 5,250,999,999 ns becomes 5250 ms.
        uptime.params.putLong("uptime_ms", uptimeNanos / 1000000L);
        uptime.params.putBoolean("ever_fg", everForeground);
        uptime.params.putBoolean("bg_start", startedInBackground);
        AnalyticsEvent.log(uptime, CallTypeConstants.DEFAULT);
    }
}
