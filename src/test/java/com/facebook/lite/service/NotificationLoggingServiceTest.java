package com.facebook.lite.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.AnalyticsLogger;
import X.EventLogger;
import X.ServicesTestEnv;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationLoggingServiceTest {
    @Test
    public void logsTheClickAndDismisses() {
        NotificationManager manager = ServicesTestEnv.app().getSystemService(NotificationManager.class);
        manager.notify("t1", 0, new Notification());
        String json = "{\"type\":\"comment\",\"params\":{\"a\":\"b\"},\"tray\":{\"tag\":\"t1\"}}";
        ServicesTestEnv.start(NotificationLoggingService.class, new Intent().putExtra("notif_json", json).putExtra("logging_data", "x"));
        AnalyticsLogger event = (AnalyticsLogger) EventLogger.INSTANCE.pending.getLast();
        assertEquals("ema_notification_action_button_click", event.name);
        assertEquals("comment", event.params.get("notification_type"));
        assertEquals("{\"a\":\"b\"}", event.params.get("notification_params"));
        assertEquals("x", event.params.get("data"));
        assertEquals(0, shadowOf(manager).size());
    }
}
