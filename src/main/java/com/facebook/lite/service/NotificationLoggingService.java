/*
 * Handles taps on notification actions. It parses the notification JSON from the intent and, when
 * logging data is present, logs the click with the push type and parameters. It then dismisses the
 * tray entry named by the payload's tray tag.
 */
package com.facebook.lite.service;

import X.AnalyticsEvent;
import X.AnalyticsLogger;
import X.CallTypeConstants;
import X.EventParams;
import X.NotificationDismisser;
import X.NotificationPayload;

import android.app.IntentService;
import android.content.Intent;

public class NotificationLoggingService extends IntentService {
  public NotificationLoggingService() {
    super("NotificationLoggingService");
  }

  /**
   * The payload is parsed even when data is null, but an event is logged only when data is
   * non-null.
   */
  public static void logNotificationClick(String notif, String data) {
    NotificationPayload notificationPayload = NotificationPayload.parse(notif);

    if (data != null) {
      AnalyticsLogger analyticsLogger = new AnalyticsEvent("ema_notification_action_button_click");
      String pushType = notificationPayload.pushType;
      EventParams eventParams = analyticsLogger.params;
      eventParams.putString("notification_type", pushType);
      eventParams.putString("notification_params", notificationPayload.getParams().toString());
      eventParams.putString("data", data);
      AnalyticsLogger.log(analyticsLogger, CallTypeConstants.THIRD);
    }
  }

  @Override
  public final void onHandleIntent(Intent intent) {
    if (intent != null && intent.hasExtra("notif_json")) {
      String stringExtra = intent.getStringExtra("notif_json");
      NotificationPayload parse = NotificationPayload.parse(stringExtra);
      // The tag is read before logging. logNotificationClick parses the same JSON again on its
      // own.
      String trayTag = parse.getTrayInfo().trayTag;
      logNotificationClick(stringExtra, intent.getStringExtra("logging_data"));
      new NotificationDismisser(this).dismiss(trayTag);
    }
  }
}
