/*
 * Holds one shared NotificationSettings, created when the class first loads.
 */
package X;

public final class ChannelConfig {
    public static final NotificationSettings instance = new NotificationSettings();
}
