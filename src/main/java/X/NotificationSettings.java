/*
 * channelId stays null until apply() runs, then holds the gate's string or "other".
 */
package X;

/** The channel notifications are posted on; apply() reads it from gate 1283, NotificationBuilder creates it. */
public class NotificationSettings {
    public String channelId;

    public void apply() {
        channelId = GateKeeper.getString(1283, "other");
    }
}
