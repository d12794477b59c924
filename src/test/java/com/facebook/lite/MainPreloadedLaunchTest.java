/*
 * Stores a saved session time and forces the process start, which makes the main session before
 * any activity exists. It then launches the main screen and checks that the launch takes that same
 * session, marks it restored and continues from the saved 1234 start time.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import X.AppContext;
import X.MainClientSession;
import X.StringLocalizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A session the background start made first is the one the launch takes, continuing the saved one. */
@RunWith(RobolectricTestRunner.class)
public class MainPreloadedLaunchTest {
    @Test
    public void preloadedSessionIsTakenAndRestored() {
        StringLocalizer.putLong("saved_session_time", 1234L);
        AppContext.INSTANCE.initializeProcessForced();
        MainClientSession preloaded = AppContext.INSTANCE.mainClient;

        // Setup reuses mainClient instead of making a new session.
        Robolectric.buildActivity(MainActivity.class, MainLaunchTest.launcher()).setup();
        assertSame(preloaded, AppContext.INSTANCE.client);
        assertTrue(preloaded.restored);
        assertEquals(1234L, preloaded.sessionStart.get());
    }
}
