/*
 * Tests MediaUploadService in three roles. It posts the foreground notification described by the
 * JSON in its intent, waits on a per-upload latch for as long as gate 506 allows, and handles a
 * "quit" action for a per-upload session. ServicesTestEnv sets up the app and starts each service
 * through its lifecycle.
 */
package com.facebook.lite.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.ServicesTestEnv;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowService;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaUploadServiceTest {
    Application app;

    @Before
    public void setUp() {
        app = ServicesTestEnv.app();
    }

    @Test
    public void foregroundPostsTheConfiguredOrDefaultNotification() {
        MediaUploadService service = ServicesTestEnv.start(MediaUploadService.class, MediaUploadService.createIntent(app, "{\"id\":7,\"title\":\"Sending\",\"channel\":\"uploads\"}"));
        ShadowService shadow = shadowOf(service);
        // The run targets SDK 30, the level at which the notification channel named in the JSON is
        // created and asserted below.
        assertEquals(30, app.getApplicationInfo().targetSdkVersion);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("uploads"));
        assertEquals(7, shadow.getLastForegroundNotificationId());
        assertEquals("Sending", shadowOf(shadow.getLastForegroundNotification()).getContentTitle());
        // Input that is not JSON falls back to id 20021 and the default title.
        service.onStart(MediaUploadService.createIntent(app, "not json"), 2);
        assertEquals(20021, shadow.getLastForegroundNotificationId());
        assertEquals("Uploading your post...", shadowOf(shadow.getLastForegroundNotification()).getContentTitle());
    }

    @Test
    public void uploadWaitsOnItsLatchForTheGateTimeout() {
        // Gate value "1" makes the wait about one second, so the start must take at least 1000 ms,
        // because nobody counts down the latch.
        ServicesTestEnv.gate(506, "1");
        MediaUploadService.uploadLatches.put(5L, new CountDownLatch(1));
        long start = System.currentTimeMillis();
        MediaUploadService service = ServicesTestEnv.start(MediaUploadService.class, new Intent().putExtra("mediaId", 5L));
        assertTrue(System.currentTimeMillis() - start >= 1000);
        // Once the wait ends, the latch for media id 5 is removed from the shared map and the
        // service stops itself.
        assertNull(MediaUploadService.uploadLatches.get(5L, null));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void quitWakesAPerUploadSession() {
        MediaUploadService service = Robolectric.buildService(MediaUploadService.class,
                new Intent().putExtra("startPerUploadSession", true)).create().startCommand(0, 1).get();
        // The "quit" action is sent after the per-upload session has started. Idling then runs the
        // queued work before the upload flag and the self-stop are checked.
        service.onStart(new Intent("quit"), 2);
        ServicesTestEnv.idle(service);
        assertTrue(MediaUploadService.uploadInProgress.get());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
