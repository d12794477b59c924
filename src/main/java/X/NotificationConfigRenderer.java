/*
 * Builds a platform notification from a parsed config: its channel, the status icon, and title and
 * text cut to the length limit. It carries no tap intent and no flags.
 */
package X;

import android.app.Notification;
import android.content.Context;

import com.facebook.lite.R;

public final class NotificationConfigRenderer {
    public static Notification render(Context context, NotificationConfig config) {
        NotificationBuilder builder = new NotificationBuilder(context, config.channelId);
        builder.notification.icon = R.drawable.ic_status_icon;
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(config.title);
        builder.contentText = NotificationBuilder.limitCharSequenceLength(config.text);
        return builder.build();
    }
}
