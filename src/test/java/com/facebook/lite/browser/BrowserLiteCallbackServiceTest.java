/*
 * Binds BrowserLiteCallbackService through Robolectric and calls the BrowserLiteCallback interface
 * on it. The tests check the effects on the main session, the analytics queue, TTI marks,
 * prefetching, URL rewriting and started activities. ServicesTestEnv.app() prepares the
 * application, and ServicesTestEnv.gate sets the gates that single tests turn on.
 */
package com.facebook.lite.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.CodedAnalyticsEvent;
import X.AppContext;
import X.EventLogger;
import X.MainClientSession;
import X.ServicesTestEnv;
import X.StringLocalizer;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.browser.lite.ipc.BrowserLiteCallback;
import com.facebook.iabeventlogging.model.IABEvent;
import com.facebook.iabeventlogging.model.IABEventType;
import com.facebook.iabeventlogging.model.IABShareEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import shared.LaunchSource;
import shared.OpenUrlTtiState;
import shared.PrefetchManager;
import shared.TtiMarker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserLiteCallbackServiceTest {
    static final String U = "https://a.b/";
    Application app;
    BrowserLiteCallback callback;

    @Before
    public void setUp() {
        app = ServicesTestEnv.app();
        // onBind returns the binder, and asInterface on a binder from the same process returns the
        // local implementation itself. This is why the prefetch test can cast it to
        // BrowserLiteCallbackImpl.
        callback = BrowserLiteCallback.Stub.asInterface(Robolectric.buildService(BrowserLiteCallbackService.class).create().get().onBind(new Intent()));
    }

    /**
     * Sends a user-action map, with a url entry only when url is non-null. Returns the next
     * activity the application was asked to start, or null when there is none.
     */
    Intent act(String action, String url) {
        callback.handleUserAction(url == null ? Map.of("action", action) : Map.of("action", action, "url", url), new Bundle());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void browserCallsReachTheSessionAndItsLogs() {
        MainClientSession client = new MainClientSession(app, true);
        AppContext.INSTANCE.client = client;
        AppContext.INSTANCE.ready = true;
        // Opening a URL records NAVIGATION_STARTED as the session's last launch source.
        callback.onOpenUrl("https://example.com", null, Map.of(), new Bundle());
        assertSame(LaunchSource.NAVIGATION_STARTED, client.sessionState.lastSource);

        // With gate 1932 set and a logged-in user id stored, IAB events are logged, and a
        // navigation-started event records a TTI mark.
        ServicesTestEnv.gate(1932, "true");
        StringLocalizer.putLong("logged_in_user_id", 9L);
        OpenUrlTtiState.INSTANCE.clicked.set(true);
        Bundle extras = new Bundle();
        // The logging id is read from the extras as a short and becomes the logged event's id,
        // which is 3 in the check below.
        extras.putShort("iabEventLoggingId", (short) 3);
        callback.logIabEvent(new IABEvent(IABEventType.IAB_NAVIGATION_STARTED, 1L), extras);
        assertTrue(TtiMarker.marks.containsKey(LaunchSource.NAVIGATION_STARTED));
        callback.logIabEvent(new IABShareEvent(2L, "s", "u"), extras);
        CodedAnalyticsEvent event = (CodedAnalyticsEvent) EventLogger.INSTANCE.pending.getLast();
        assertTrue(event.code == 249 && event.type == 5 && event.id == 3);
        // A share event's values are its three constructor arguments, in order.
        assertEquals(List.of(2L, "s", "u"), event.values);
        // A browser-closed event clears the clicked flag and every TTI mark.
        callback.logIabEvent(new IABEvent(IABEventType.IAB_BROWSER_CLOSED, 3L), extras);
        assertFalse(OpenUrlTtiState.INSTANCE.clicked.get());
        assertTrue(TtiMarker.marks.isEmpty());
    }

    @Test
    public void sessionsRunPrefetchesUnlessGated() {
        PrefetchManager manager = ((BrowserLiteCallbackService.BrowserLiteCallbackImpl) callback).prefetchManager;
        FutureTask<Void> a = new FutureTask<>(() -> null), b = new FutureTask<>(() -> null);
        PrefetchManager.prefetches.put(1L, a);
        PrefetchManager.prefetches.put(2L, b);
        // Each prefetch future whose key is in the array is cancelled.
        callback.cancelPrefetches(new long[] {1L, 2L});
        assertTrue(a.isCancelled() && b.isCancelled());
        // A session start runs the prefetch manager and a session end stops it; with gate 2014
        // set, a start leaves it stopped.
        callback.onSessionStart("s", false);
        assertTrue(manager.running);
        callback.onSessionEnd("s", new Bundle());
        assertFalse(manager.running);
        ServicesTestEnv.gate(2014, "true");
        callback.onSessionStart("s", false);
        assertFalse(manager.running);
    }

    @Test
    public void rewriteUrl() {
        // Of these URLs, only the https m.facebook.com one is rewritten, with its host changed to
        // mtouch. The loop's cases give null: a relative path, an l.php link, other hosts, an ftp
        // scheme, and the mbasic and free hosts.
        assertEquals("https://mtouch.facebook.com/x", callback.rewriteUrl("https://m.facebook.com/x"));
        for (String url : new String[] {"/x", "https://m.facebook.com/l.php?u=a", "https://our.intern.facebook.com/",
                "https://example.com/", "ftp://m.facebook.com/", "https://mbasic.facebook.com/", "https://free.facebook.com/"}) {
            assertNull(url, callback.rewriteUrl(url));
        }
    }

    @Test
    public void userActions() {
        Intent share = act("SHARE_TIMELINE", U);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(U, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.facebook.lite.intent.action.SEND_AS_MESSAGE", act("SHARE_LINK_IN_MESSENGER", U).getAction());
        // Copy link starts nothing and stores the URL as pending_open_url instead.
        assertNull(act("COPY_LINK", "https://c.d/"));
        assertEquals("https://c.d/", StringLocalizer.getString("pending_open_url", null));
        // A bookmark, and a share with no url, both start nothing.
        assertNull(act("BOOKMARK", U));
        assertNull(act("SHARE_TIMELINE", null));
    }
}
