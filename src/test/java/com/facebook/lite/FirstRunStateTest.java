/*
 * Seeds the preferences as a finished first run leaves them, then lets the real onCreate run. It
 * checks the state moves from 1 to 2 with neither the install nor the upgrade flag set.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import X.FirstRunState;
import X.StringLocalizer;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FirstRunStateTest.SecondRunApp.class)
public class FirstRunStateTest {
    /** The manifest's Application, started after a first run whose install time is already recorded. */
    public static class SecondRunApp extends LeanClientApplication {
        @Override
        public void onCreate() {
            // Written before super.onCreate so the startup reads state 1 with a stored timestamp
            // of 0.
            getSharedPreferences(getPackageName() + "_lite_prefs", Context.MODE_PRIVATE).edit().putInt("first_app_run_state", 1)
                    .putLong("first_app_start_after_install_or_upgrade_timestamp", 0L).commit();
            super.onCreate();
        }
    }

    @Test
    public void theRunAfterTheFirstMovesToTwoAndIsNeitherInstallNorUpgrade() {
        assertEquals(2, StringLocalizer.getInt("first_app_run_state", 0));
        assertFalse(FirstRunState.firstRunOnInstall);
        assertFalse(FirstRunState.firstRunOnUpgrade);
    }
}
