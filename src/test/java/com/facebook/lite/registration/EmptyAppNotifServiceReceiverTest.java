/*
 * Tests a broadcast receiver that may post a notification tagged "empty_app_notif_tag" and logs an
 * "eligible" analytics event. setUp turns on the experiment flag and stores server string "16",
 * which the posted notification later shows as its text. Each test fires the receiver through
 * receiveAndCountEligible and checks the cumulative event count together with the notification
 * tray.
 */
package com.facebook.lite.registration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.AnalyticsLogger;
import X.EventLogger;
import X.ServicesTestEnv;
import X.StringLocalizer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmptyAppNotifServiceReceiverTest {
    Application app;
    NotificationManager manager;

    @Before
    public void setUp() {
        app = ServicesTestEnv.app();
        StringLocalizer.putBoolean("is_in_empty_app_notif_experiment", true);
        app.getSharedPreferences("server_strings", Context.MODE_PRIVATE).edit().putString("16", "Come back").commit();
        manager = app.getSystemService(NotificationManager.class);
    }

    /**
     * Counts every pending "eligible" event, not only the new ones. If a second call still returns
     * 1, the second receive logged nothing new.
     */
    long receiveAndCountEligible() {
        new EmptyAppNotifServiceReceiver().onReceive(app, new Intent());
        return EventLogger.INSTANCE.pending.stream().filter(e -> "eligible".equals(((AnalyticsLogger) e).params.get("event"))).count();
    }

    @Test
    public void postsTheNotificationOnceWithTheGateOn() {
        ServicesTestEnv.gate(970, "true");
        assertEquals(1, receiveAndCountEligible());
        Notification posted = shadowOf(manager).getNotification("empty_app_notif_tag", 0);
        assertEquals("Come back", shadowOf(posted).getContentText());
        // The count stays at 1, so a repeated receive logs no second eligible event.
        assertEquals(1, receiveAndCountEligible());
    }

    @Test
    public void logsOnlyEligibilityWithTheGateOffAndNothingWhenLoggedIn() {
        assertEquals(1, receiveAndCountEligible());
        // With gate 970 unset, eligibility is still logged, but no notification is posted.
        assertEquals(0, shadowOf(manager).size());
        StringLocalizer.putLong("logged_in_user_id", 4L);
        // Once a logged-in user id is stored, the receive adds no eligible event.
        assertEquals(1, receiveAndCountEligible());
    }
}
