/*
 * Writes the shortcut id into the given event through its addInt.
 */
package internal;

import X.CodedAnalyticsEvent;

public final class ShortcutEventHelper {
    public static void setShortcutId(int shortcutId, CodedAnalyticsEvent event) {
        event.addInt(shortcutId);
    }
}
