/*
 * Sends each logged lifecycle event as an "app_lifecycle" analytics event and remembers the last
 * one sent.
 */
package X;

/** Logs the session's lifecycle events; a recorded event is the cause sent with the next one. */
public final class LifecycleEventLogger {
    public LifecycleLogEvent recorded;
    public LifecycleLogEvent last;

    public void record(LifecycleLogEvent event) {
        recorded = event;
    }

    public void logEvent(LifecycleLogEvent event) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("app_lifecycle");
        analyticsEvent.extras.putString("event", event.name());
        // A recorded cause is used once: record(A) then logEvent(B) sends B with cause A, and a
        // following logEvent(C) sends no cause.
        if (recorded != null) {
            analyticsEvent.extras.putString("cause", recorded.name());
            recorded = null;
        }
        AnalyticsEvent.send(analyticsEvent, CallTypeConstants.DEFAULT);
        last = event;
    }
}
