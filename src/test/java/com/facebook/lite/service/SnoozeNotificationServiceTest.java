package com.facebook.lite.service;

import static X.ServicesTestEnv.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.ServicesTestEnv;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.facebook.lite.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnoozeNotificationServiceTest {
    static final String JSON = "{\"type\":\"friend_request\",\"push_id\":\"p1\",\"d\":{\"k\":1},\"tray\":{\"tag\":\"t1\",\"title\":\"Hi\"}}";
    Application app;
    NotificationManager manager;

    @Before
    public void setUp() {
        app = ServicesTestEnv.app();
        manager = app.getSystemService(NotificationManager.class);
        manager.notify("t1", 0, new Notification());
    }

    @Test
    public void snoozeSetsAnRtcAlarmAndDismisses() {
        long before = System.currentTimeMillis();
        start(SnoozeNotificationService.class, new Intent().putExtra("notif_json", JSON).putExtra("snooze_notification", true)
                .putExtra("tray_id", 3).putExtra("tray_tag", "t1").putExtra("snooze_notification_duration", 15));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 900000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 900000);
        assertEquals(JSON, shadowOf(alarm.getOperation()).getSavedIntent().getStringExtra("notif_json"));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void openAppStartsMainActivityWithThePush() {
        start(SnoozeNotificationService.class, new Intent().putExtra("notif_json", JSON).putExtra("open_app", true).putExtra("tray_tag", "t1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("friend_request", started.getAction());
        assertEquals(JSON, started.getStringExtra("fb-push-json"));
        assertEquals("p1", started.getStringExtra("fb-push-id"));
        assertEquals("{\"k\":1}", started.getStringExtra("d"));
        assertEquals(0, shadowOf(manager).size());
    }

    /** The snooze alarm's intent carries only the payload: the notification comes back, and a tap opens the app. */
    @Test
    public void payloadOnlyPostsTheNotificationAgain() {
        manager.cancelAll();
        start(SnoozeNotificationService.class, new Intent().putExtra("notif_json", JSON));
        Notification posted = shadowOf(manager).getNotification("t1", 0);
        assertEquals("Hi", shadowOf(posted).getContentTitle());
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("open_app", false) && "t1".equals(tap.getStringExtra("tray_tag")));
    }
}
