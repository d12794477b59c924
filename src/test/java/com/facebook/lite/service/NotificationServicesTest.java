/*
 * Tests two notification services, each driven by a single JSON payload. The payload carries a
 * push type, a push id, a data object "d" and a tray tag and title. setUp posts a notification
 * with tag "t1" and id 0, and most tests check afterwards that the service dismissed it. The
 * intent extras choose the path: snooze schedules an alarm, open_app launches MainActivity, a bare
 * payload reposts the notification, and the logging service records a button click.
 */
package com.facebook.lite.service;

import static X.ServicesTestEnv.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.AnalyticsLogger;
import X.EventLogger;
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

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
/** SnoozeNotificationService and NotificationLoggingService, started with a notification in the tray. */
public class NotificationServicesTest {
    static final String JSON = "{\"type\":\"fr\",\"push_id\":\"p1\",\"d\":{\"k\":1},\"tray\":{\"tag\":\"t1\",\"title\":\"Hi\"}}";
    Application app;
    NotificationManager manager;

    @Before
    public void setUp() {
        app = ServicesTestEnv.app();
        manager = app.getSystemService(NotificationManager.class);
        // The tag "t1" matches the payload's tray tag. An empty tray afterwards shows that the
        // service removed this notification.
        manager.notify("t1", 0, new Notification());
    }

    @Test
    public void snoozeSetsAnRtcAlarmAndDismisses() {
        long before = System.currentTimeMillis();
        start(SnoozeNotificationService.class, new Intent().putExtra("notif_json", JSON).putExtra("snooze_notification", true)
                .putExtra("tray_id", 3).putExtra("tray_tag", "t1").putExtra("snooze_notification_duration", 15));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // A duration of 15 gives 15 × 60000 = 900000 ms. The trigger time must fall between 900000
        // ms after the call began and 900000 ms after it ended.
        assertTrue(alarm.getTriggerAtMs() >= before + 900000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 900000);
        // The alarm's pending intent carries the unchanged payload, so the payload can be posted
        // again when the alarm fires.
        assertEquals(JSON, shadowOf(alarm.operation).getSavedIntent().getStringExtra("notif_json"));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void openAppStartsMainActivityWithThePush() {
        start(SnoozeNotificationService.class, new Intent().putExtra("notif_json", JSON).putExtra("open_app", true).putExtra("tray_tag", "t1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The intent action is the payload's "type", and the nested "d" object is passed along as
        // its JSON text.
        assertEquals("fr", started.getAction());
        assertEquals(JSON, started.getStringExtra("fb-push-json"));
        assertEquals("p1", started.getStringExtra("fb-push-id"));
        assertEquals("{\"k\":1}", started.getStringExtra("d"));
        assertEquals(0, shadowOf(manager).size());
    }

    /** As the snooze alarm fires: the notification is back, and a tap opens the app. */
    @Test
    public void payloadOnlyPostsTheNotificationAgain() {
        // Clearing the tray first makes sure the notification read back is the one the service
        // just posted.
        manager.cancelAll();
        start(SnoozeNotificationService.class, new Intent().putExtra("notif_json", JSON));
        Notification posted = shadowOf(manager).getNotification("t1", 0);
        assertEquals("Hi", shadowOf(posted).getContentTitle());
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // Tapping the reposted notification leads back into this service with open_app set and the
        // same tray tag.
        assertTrue(tap.getBooleanExtra("open_app", false) && "t1".equals(tap.getStringExtra("tray_tag")));
    }

    @Test
    public void loggingServiceLogsTheClickAndDismisses() {
        String json = "{\"type\":\"comment\",\"params\":{\"a\":\"b\"},\"tray\":{\"tag\":\"t1\"}}";
        start(NotificationLoggingService.class, new Intent().putExtra("notif_json", json).putExtra("logging_data", "x"));
        AnalyticsLogger event = (AnalyticsLogger) EventLogger.INSTANCE.pending.getLast();
        assertEquals("ema_notification_action_button_click", event.name);
        // The "params" object is logged as a JSON string and the logging_data extra as "data". The
        // logged params are only these three entries.
        assertEquals(Map.of("notification_type", "comment", "notification_params", "{\"a\":\"b\"}", "data", "x"), event.params);
        assertEquals(0, shadowOf(manager).size());
    }
}
