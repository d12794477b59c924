/*
 * Checks that AppInitService initializes the process once, and only while the start-count cap read
 * from gate 307 allows it. Each start is observed by creating a fresh service and asking whether
 * it stopped itself during onCreate. A cap of "0" blocks the start, and "1" lets one start run,
 * preload the session and record the count and its timestamp. After that, a later start with a
 * higher cap does not initialize again.
 */
package com.facebook.lite.service;

import static X.ServicesTestEnv.gate;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.ProcessState;
import X.ServicesTestEnv;
import X.SessionInitState;
import X.StringLocalizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppInitServiceTest {
    /**
     * Builds and creates a new service instance each call and reports whether it called stopSelf
     * during creation.
     */
    static boolean stoppedAtOnce() {
        return shadowOf(Robolectric.buildService(AppInitService.class).create().get()).isStoppedBySelf();
    }

    @Test
    public void initializesOnceUnderTheCap() {
        ServicesTestEnv.app();
        gate(307, "0");
        assertTrue(stoppedAtOnce());
        assertFalse(ProcessState.initialized.get());
        gate(307, "1");
        assertFalse(stoppedAtOnce());
        assertTrue(AppInitService.backgroundInitRunning && SessionInitState.INSTANCE.preloaded);
        assertEquals(1, StringLocalizer.getStartCount());
        assertTrue(StringLocalizer.getLong("lite_service_starts_start_count_time", 0) > 0);
        // Raising the cap to 5 still gives an immediate stop, and the start count stays at 1, so
        // the earlier initialization is not repeated.
        gate(307, "5");
        assertTrue(stoppedAtOnce());
        assertEquals(1, StringLocalizer.getStartCount());
    }
}
