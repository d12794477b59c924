package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import X.ActivityState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 8: the three saved keys come back in the recreated main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainSavedStateTest {
    @Test
    public void savedKeysAreReadBackOnRecreate() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MainLaunchTest.launcher()).setup();
        ActivityState before = controller.get().mActivityState;
        before.loggedInSinceStartup = true;
        before.userTurnedOffDataWifi = true;
        before.locale = "pt_BR";

        controller.recreate();
        ActivityState after = controller.get().mActivityState;
        assertNotSame(before, after);
        assertTrue(after.loggedInSinceStartup);
        assertTrue(after.userTurnedOffDataWifi);
        assertEquals("pt_BR", after.locale);
    }
}
