/*
 * since marks the last change, or construction before any change. Each change resets it, and only
 * a change to background logs, so the logged duration is the time since the previous change.
 */
package X;

/** Logs each stretch of time the app spends in the foreground, with its length. */
public final class ForegroundListener implements ForegroundTracker.Listener {
    private long since = TimeUtil.now();

    @Override
    public synchronized void onForegroundChanged(boolean foreground) {
        long now = TimeUtil.now();
        if (!foreground) {
            AnalyticsEvent event = new NamedAnalyticsEvent("app_foreground_session");
            event.params.putLong("duration_ms", now - since);
            AnalyticsEvent.log(event, CallTypeConstants.DEFAULT);
        }
        since = now;
    }
}
