/*
 * Holds the parts of a notification and turns them into a platform Notification. On API 26 and
 * later build first creates a channel named after its id, then copies icon, time, title, text,
 * ticker, tap intent and priority into Notification.Builder and ORs in the stored flags.
 */
package X;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Collects a notification's parts; build() creates its channel and makes the platform notification on it. */
public final class NotificationBuilder {
    /**
     * Texts longer than this many characters are cut.
     */
    private static final int MAX_TEXT_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    /** Carries the icon, ticker text and flags. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The post time is fixed when the builder is made, not when it builds.
        notification.when = System.currentTimeMillis();
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        // A 6000-character title keeps its first 5120; null and shorter texts pass through
        // unchanged.
        return text != null && text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    public static void setFlag(NotificationBuilder builder, int flag, boolean on) {
        Notification n = builder.notification;
        // Flags 0x1 with flag 0x10 turned on give 0x11; turning it off clears only that bit.
        n.flags = on ? n.flags | flag : n.flags & ~flag;
    }

    public Notification build() {
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon).setWhen(notification.when).setContentTitle(contentTitle)
                .setContentText(contentText).setTicker(notification.tickerText).setContentIntent(contentIntent).setPriority(priority);
        Notification built = builder.build();
        // The builder is not given the stored flags, so they are merged in afterwards, keeping any
        // the builder set.
        built.flags |= notification.flags;
        return built;
    }
}
