/*
 * Named event type whose send hands the event and its priority to the inherited log.
 */
package X;

public class AnalyticsEvent extends BaseAnalyticsEvent {
    public AnalyticsEvent(String name) {
        super(name);
    }

    public static void send(AnalyticsEvent event, Integer priority) {
        log(event, priority);
    }
}
