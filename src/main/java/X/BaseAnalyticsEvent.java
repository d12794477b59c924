/*
 * Exposes the inherited params as extras; the static log passes the DEFAULT constant along.
 */
package X;

/** An analytics event whose extras are its params. */
public class BaseAnalyticsEvent extends AnalyticsLogger {
    public final EventParams extras = params;

    public BaseAnalyticsEvent(String name) {
        super(name);
    }

    public static void log(BaseAnalyticsEvent event) {
        log(event, CallTypeConstants.DEFAULT);
    }
}
