package X;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** The channel notifications are posted on; apply() reads it from gate 1283 and creates it. */
public class NotificationSettings {
    public String channelId;

    public void apply() {
        channelId = GateKeeper.getString(1283, "other");
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) AppContextProvider.get().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
