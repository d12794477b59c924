/*
 * Takes the PendingIntent that ChromeCustomTabsReceiver creates for a URL and a request type,
 * hands its saved intent back to the receiver, and checks which activity, if any, starts. Types 1
 * and 2 start MainActivity to share or send as a message. Type 3 stores the URL as
 * pending_open_url and starts nothing. An empty URL or an unknown type starts nothing.
 */
package com.facebook.lite.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.ServicesTestEnv;
import X.StringLocalizer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.facebook.lite.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChromeCustomTabsReceiverTest {
    static final String URL = "https://example.com/a";
    Application app;

    @Before
    public void setUp() {
        app = ServicesTestEnv.app();
    }

    Intent receive(int req, String url) {
        // getSavedIntent returns the intent wrapped in the PendingIntent, so the receiver is given
        // exactly what it packed itself.
        Intent sent = shadowOf(ChromeCustomTabsReceiver.createPendingIntent(app, Uri.parse(url), req)).getSavedIntent();
        new ChromeCustomTabsReceiver().onReceive(app, sent);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void shareAndSendAsMessageStartMainActivity() {
        Intent share = receive(1, URL);
        assertEquals(MainActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(URL, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.facebook.lite.intent.action.SEND_AS_MESSAGE", receive(2, URL).getAction());
    }

    @Test
    public void openUrlEmptyUrlAndUnknownTypeStartNothing() {
        assertNull(receive(3, URL));
        assertEquals(URL, StringLocalizer.getString("pending_open_url", null));
        assertNull(receive(1, ""));
        assertNull(receive(9, URL));
    }
}
