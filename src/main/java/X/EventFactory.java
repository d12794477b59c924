/*
 * Static factory that builds a coded analytics event from its integer code.
 */
package X;

public final class EventFactory {
    public static CodedAnalyticsEvent create(int code) {
        return new CodedAnalyticsEvent(code);
    }
}
