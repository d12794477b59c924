/*
 * Checks ClientApplication.initGlobalLiteDeps under a plain Application with gate 2760 on. It must
 * ready StartupGate, make the event hub AppEventHub's listener and back it with a
 * PriorityEventHub. A second call must throw and keep the hub. Posted events reach EventLogger
 * only after startListening, highest priority first.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import X.AppContextProvider;
import X.AppEventHub;
import X.EventHub;
import X.EventLogger;
import X.PerfMonitor;
import X.PriorityEventHub;
import X.StartupGate;
import X.StartupState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalDepsTest {
    @Test
    public void depsAreSetOnceAndThePriorityHubDeliversHighestFirstOnceListening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AppContextProvider(app);
        app.getSharedPreferences("gatekeepers", Context.MODE_PRIVATE).edit().putString("2760", "true").commit();
        ClientApplication.initGlobalLiteDeps(new StartupState(), app);
        EventHub hub = PerfMonitor.eventHub;
        assertTrue(StartupGate.INSTANCE.ready);
        assertSame(hub, AppEventHub.INSTANCE.listener);
        assertTrue(hub.hub instanceof PriorityEventHub);
        try {
            ClientApplication.initGlobalLiteDeps(new StartupState(), app);
            fail();
        } catch (RuntimeException expected) {
            assertSame(hub, PerfMonitor.eventHub);
        }

        // Priorities 0, 5, 0 must arrive as high, low, low2, so equal priorities keep their
        // posting order.
        hub.post("low", 0);
        hub.post("high", 5);
        hub.post("low2", 0);
        assertTrue(EventLogger.INSTANCE.pending.isEmpty());
        hub.startListening();
        // Polls up to 2 seconds, 100 times at 20 ms, until all three events are pending.
        for (int i = 0; i < 100 && EventLogger.INSTANCE.pending.size() < 3; i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of("high", "low", "low2"), List.copyOf(EventLogger.INSTANCE.pending));
    }
}
