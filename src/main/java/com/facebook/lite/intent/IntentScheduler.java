/*
 * A single static method checks three stored conditions. When all of them allow it, it sets one
 * elapsed-time alarm that broadcasts to EmptyAppNotifServiceReceiver.
 */
package com.facebook.lite.intent;

import X.StringLocalizer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.facebook.lite.registration.EmptyAppNotifServiceReceiver;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the app's timed broadcasts: the empty-app notification, for an install in its
 * experiment that nobody has logged into and that has not shown it, after the stored delay.
 */
public final class IntentScheduler {
    public static void schedule(Context context) {
        // Scheduling stops here if the install is outside the experiment, has already seen the
        // notification, or has any positive logged-in user id. Zero or below counts as nobody
        // logged in.
        if (!StringLocalizer.getBoolean("is_in_empty_app_notif_experiment", false)
                || StringLocalizer.getBoolean("seen_empty_app_notif", false) || StringLocalizer.getLoggedInUserId() > 0) {
            return;
        }
        // The delay is stored as a string of minutes. The default of 1440 minutes gives 86,400,000
        // ms, one day, and a value that is not a whole number makes parseLong throw
        // NumberFormatException.
        long delayMs = TimeUnit.MINUTES.toMillis(Long.parseLong(StringLocalizer.store.prefs().getString("empty_app_notif_delay_minutes", "1440")));
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, EmptyAppNotifServiceReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time spent asleep but does not wake the device. An alarm set
        // with an equal PendingIntent replaces the earlier one, so repeated calls leave a single
        // alarm.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMs, intent);
    }
}
