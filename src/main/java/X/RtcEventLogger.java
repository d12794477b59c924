/*
 * Sends one named analytics event with the given values added as params, under the default call
 * type.
 */
package X;

import java.util.Map;

/** Logs a call event with its string values. */
public final class RtcEventLogger {
    public static void log(String name, Map<String, String> values) {
        AnalyticsEvent event = new NamedAnalyticsEvent(name);
        event.params.putAll(values);
        AnalyticsEvent.send(event, CallTypeConstants.DEFAULT);
    }
}
