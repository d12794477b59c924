/*
 * Builds a notification from the payload's tray fields and posts it under the tray tag with id 0,
 * the pair NotificationDismisser cancels by. The tap intent targets SnoozeNotificationService with
 * the raw JSON, an open_app flag and the tag.
 */
package X;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.facebook.lite.R;
import com.facebook.lite.service.SnoozeNotificationService;

/** Posts a push payload's notification; tapping it opens the app through SnoozeNotificationService. */
public final class NotificationActionHandler {
    public static void handle(Context context, NotificationPayload payload, NotificationSettings settings) {
        NotificationPayload.TrayInfo tray = payload.getTrayInfo();
        Intent open = new Intent(context, SnoozeNotificationService.class)
                .putExtra("notif_json", payload.json).putExtra("open_app", true).putExtra("tray_tag", tray.trayTag);
        NotificationBuilder builder = new NotificationBuilder(context, settings.channelId);
        builder.notification.icon = R.drawable.ic_status_icon;
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(tray.title);
        builder.contentText = NotificationBuilder.limitCharSequenceLength(tray.message);
        // Using the JSON's hash as request code keeps pending intents for different payloads
        // apart; the same payload again updates the existing intent's extras.
        builder.contentIntent = PendingIntent.getService(context, payload.json.hashCode(), open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto cancel removes the notification once it is tapped.
        NotificationBuilder.setFlag(builder, Notification.FLAG_AUTO_CANCEL, true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(tray.trayTag, 0, builder.build());
    }
}
