/*
 * Posts a one-time notification that opens the main activity to a user who has never logged in. On
 * each broadcast it checks four stored conditions. If they all hold, it logs an "eligible"
 * analytics event. The notification is built and the seen flag is stored only when gate 970 is
 * also on.
 */
package com.facebook.lite.registration;

import X.AnalyticsEvent;
import X.AnalyticsLogger;
import X.CallTypeConstants;
import X.GateKeeper;
import X.NotificationBuilder;
import X.StringLocalizer;
import X.StringResources;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.lite.MainActivity;
import com.facebook.lite.R;

public class EmptyAppNotifServiceReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    // Runs only once, only for users in the experiment, only while nobody is logged in,
    // and only if no login or logout event was ever seen.
    if (StringLocalizer.getBoolean("is_in_empty_app_notif_experiment", false) && !StringLocalizer.getBoolean("seen_empty_app_notif", false) && StringLocalizer.getLoggedInUserId() <= 0 && !StringLocalizer.getBoolean("seen_login_logout_event", false)) {
      // The event is logged before the gate check. While gate 970 is off, the seen flag is never
      // set, so every later broadcast that passes the first check logs "eligible" again.
      AnalyticsLogger analyticsLogger = new AnalyticsEvent("fblite_empty_app_notification");
      analyticsLogger.params.putString("event", "eligible");
      AnalyticsLogger.log(analyticsLogger, CallTypeConstants.THIRD);

      if (GateKeeper.getBoolean(970, false)) {
        String formattedString = StringResources.instance.getString(16, context);
        // Request code 0 with no flags, so repeated calls yield an equivalent PendingIntent for
        // the same activity.
        PendingIntent mainActivityIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        NotificationBuilder notificationBuilder = new NotificationBuilder(context, GateKeeper.getString(1283, "other"));
        notificationBuilder.priority = Notification.PRIORITY_HIGH;
        NotificationBuilder.setFlag(notificationBuilder, Notification.FLAG_AUTO_CANCEL, true);
        notificationBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength("Facebook Lite");
        notificationBuilder.contentText = NotificationBuilder.limitCharSequenceLength(formattedString);
        notificationBuilder.notification.tickerText = NotificationBuilder.limitCharSequenceLength(formattedString);
        notificationBuilder.notification.icon = R.drawable.ic_status_icon;
        notificationBuilder.contentIntent = mainActivityIntent;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
          // Posting with a fixed tag and id 0 replaces any earlier copy of this notification
          // instead of stacking a second one.
          notificationManager.notify("empty_app_notif_tag", 0, notificationBuilder.build());
        }
        // Set even when no NotificationManager was returned, so a notification that failed to post
        // is not retried on later broadcasts.
        StringLocalizer.putBoolean("seen_empty_app_notif", true);
      }
    }
  }
}
