/*
 * Acts on notification intents in three ways. A snooze dismisses the notification and sets an
 * alarm to send only its JSON back to this service after the given number of minutes. Open-app
 * builds a launch intent for the main activity from the payload. Every other combination hands the
 * payload to NotificationActionHandler.
 */
package com.facebook.lite.service;

import X.AppContextProvider;
import X.CallTypeConstants;
import X.ChannelConfig;
import X.NotificationActionHandler;
import X.NotificationDismisser;
import X.NotificationPayload;
import X.NotificationSettings;
import X.PayloadHelper;
import shared.LaunchPreparer;
import shared.ProcessIntentHelper;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.lite.MainActivity;

import java.util.Calendar;

public class SnoozeNotificationService extends IntentService {
  public SnoozeNotificationService() {
    super("SnoozeNotificationService");
  }

  @Override
  public final void onHandleIntent(Intent intent) {
    if (intent != null && intent.hasExtra("notif_json")) {
      String stringExtra = intent.getStringExtra("notif_json");
      // A snooze needs the snooze flag true, open_app false, and all three extras. tray_id is
      // required here but never read.
      if (intent.getBooleanExtra("snooze_notification", false) && !intent.getBooleanExtra("open_app", false) && intent.hasExtra("tray_id") && intent.hasExtra("tray_tag") && intent.hasExtra("snooze_notification_duration")) {
        Bundle bundle = new Bundle();
        String stringExtra2 = intent.getStringExtra("tray_tag");
        bundle.putString("notif_json", stringExtra);

        // Same JSON gives the same request code, so with FLAG_UPDATE_CURRENT a second snooze of
        // that notification replaces its pending alarm.
        int hashCode = stringExtra.hashCode();
        // Minutes to milliseconds, for example 15 × 1000 × 60 = 900000. This is int arithmetic, so
        // durations above about 35791 minutes overflow.
        int snoozeDurationInMillis = intent.getIntExtra("snooze_notification_duration", 0) * 1000 * 60;
        // The re-sent intent carries only notif_json. When it arrives, snooze and open_app both
        // read false, so the second branch handles it.
        Intent nextIntent = new Intent(this, SnoozeNotificationService.class);
        nextIntent.putExtras(bundle);
        PendingIntent brServicePendingIntent = PendingIntent.getService(this, hashCode, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService("alarm");
        // RTC: wall-clock time, without waking the device.
        alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + snoozeDurationInMillis, brServicePendingIntent);
        new NotificationDismisser(this).dismiss(stringExtra2);
      } else if (intent.getBooleanExtra("snooze_notification", false) || !intent.getBooleanExtra("open_app", false) || !intent.hasExtra("tray_tag")) {
        NotificationPayload parse = NotificationPayload.parse(stringExtra);
        NotificationSettings notificationSettings = ChannelConfig.instance;
        notificationSettings.apply();
        NotificationActionHandler.handle(this, parse, notificationSettings);
      } else {
        String stringExtra3 = intent.getStringExtra("tray_tag");
        NotificationPayload parse2 = NotificationPayload.parse(stringExtra);
        Context context = AppContextProvider.get();
        LaunchPreparer.prepare();
        Intent intent2 = new Intent(context, MainActivity.class);
        intent2.putExtra("fb-push-json", parse2.json);
        intent2.putExtra("fb-push-time", System.currentTimeMillis());
        intent2.putExtra("fb-push-id", PayloadHelper.getPushId(parse2, CallTypeConstants.FIRST));
        parse2.getPayloadData();
        intent2.putExtra("d", parse2.getPayloadData().toJson());
        intent2.setAction(parse2.pushType);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Closes the notification shade before the activity opens.
        sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        ProcessIntentHelper.startActivity(intent2, this);
        // Default true: the notification is dismissed unless this extra, spelled as it stands, is
        // explicitly false.
        if (intent.getBooleanExtra("open_app_dismiss_notificatoin", true)) {
          new NotificationDismisser(this).dismiss(stringExtra3);
        }
      }
    }
  }
}
