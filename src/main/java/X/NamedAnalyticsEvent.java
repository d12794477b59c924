/*
 * Subclass of AnalyticsEvent adding nothing but its named constructor.
 */
package X;

public class NamedAnalyticsEvent extends AnalyticsEvent {
    public NamedAnalyticsEvent(String name) {
        super(name);
    }
}
