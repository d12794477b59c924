package X;

public final class EventFactory {
    public static AnalyticsEvent2 create(int code) {
        return new AnalyticsEvent2(code);
    }
}
