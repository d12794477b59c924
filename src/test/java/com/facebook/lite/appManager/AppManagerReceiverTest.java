/*
 * Sends referrer intents to AppManagerReceiver and checks where the value ends up. With no session
 * in AppContext it is stored under referrer_data. With a session it is queued on that session's
 * input dispatcher, and with gatekeeper 1602 set it goes to neither. setUp wires the application
 * context and preferences. tearDown clears the session so each test starts without one.
 */
package com.facebook.lite.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import X.AppContext;
import X.AppContextProvider;
import X.InputDispatcher;
import X.MainClientSession;
import X.PrefsProvider;
import X.StringLocalizer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The referrer goes to the session when there is one (unless gate 1602 is set), else to storage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppManagerReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new AppContextProvider(app);
        StringLocalizer.prefsProvider = new PrefsProvider();
        StringLocalizer.packageName = "t";
    }

    @After
    public void tearDown() {
        AppContext.INSTANCE.session = null;
    }

    /**
     * Only the referrer extra is set; the expected values show the receiver prefixing it with
     * lvb=true&.
     */
    private void receive(String referrer) {
        new AppManagerReceiver().onReceive(app, new Intent().putExtra("referrer", referrer));
    }

    @Test
    public void emptyReferrerIsIgnoredAndNoSessionStoresIt() {
        // An empty referrer leaves storage untouched, so the stored value stays null.
        receive("");
        assertNull(StringLocalizer.getString("referrer_data", null));
        receive("a=1");
        assertEquals("lvb=true&a=1", StringLocalizer.getString("referrer_data", null));
    }

    @Test
    public void sessionGetsReferrerOnlyWhileGateIsUnset() {
        MainClientSession session = new MainClientSession(app, true);
        AppContext.INSTANCE.session = session;
        receive("a=1");
        // The queued message prints as its name followed by its values: the prefixed referrer and
        // false.
        assertEquals("referrer=[lvb=true&a=1, false]", String.valueOf(session.inputDispatcher.poll()));

        // commit writes synchronously, so the receiver sees the gate on its very next call.
        app.getSharedPreferences("gatekeepers", Context.MODE_PRIVATE).edit().putString("1602", "3").commit();
        receive("a=2");
        InputDispatcher.Message none = session.inputDispatcher.poll();
        assertNull(none);
        // With the gate set, the referrer isn't stored either: it is dropped rather than falling
        // back to storage.
        assertNull(StringLocalizer.getString("referrer_data", null));
    }
}
