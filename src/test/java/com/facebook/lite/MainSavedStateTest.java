/*
 * Sets three values through server messages, recreates the main screen, and checks that the new
 * activity state reads back the login flag, the data switch flag and the locale.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import X.ActivityState;
import X.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The three saved keys come back in the recreated main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainSavedStateTest {
    @Test
    public void savedKeysAreReadBackOnRecreate() throws Exception {
        StandInServer server = MainScreen.server();
        ActivityController<MainActivity> controller = MainScreen.controller();
        ActivityState before = controller.get().mActivityState;
        server.send("login true");
        server.send("data_switch true");
        server.send("locale pt_BR");
        // The wait is only on the locale, the last message. The assert after it checks that the
        // two earlier values landed too.
        MainScreen.await(() -> "pt_BR".equals(before.locale));
        assertTrue(before.loggedInSinceStartup && before.userTurnedOffDataWifi);

        controller.recreate();
        ActivityState after = controller.get().mActivityState;
        // Recreate builds a new ActivityState, so the equal values below must have come through
        // the saved state.
        assertNotSame(before, after);
        assertTrue(after.loggedInSinceStartup);
        assertTrue(after.userTurnedOffDataWifi);
        assertEquals("pt_BR", after.locale);
    }
}
