package internal;

import X.AnalyticsEvent2;

public final class ShortcutEventHelper {
    public static void setShortcutId(int shortcutId, AnalyticsEvent2 event) {
        event.addInt(shortcutId);
    }
}
