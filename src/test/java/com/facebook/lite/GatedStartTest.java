/*
 * Runs the real onCreate with gates 274 and 913 set to true and checks the startup took the gated
 * branches. The process state must be a CallTypeHandler, ForegroundObservers.listener must be
 * registered with ForegroundTracker, and the main-process end mark must still appear.
 */
package com.facebook.lite;

import static org.junit.Assert.assertTrue;

import X.CallTypeHandler;
import X.ForegroundObservers;
import X.ForegroundTracker;
import X.PerfMarker;
import X.PerfMonitor;
import X.ProfiloLogger;

import android.content.Context;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GatedStartTest.GatedApp.class)
public class GatedStartTest {
    /** The manifest's Application, started with the process-state (274) and foreground-listener (913) gates on. */
    public static class GatedApp extends LeanClientApplication {
        @Override
        public void onCreate() {
            // Gate values are strings keyed by gate id and must be stored before super.onCreate
            // reads them.
            getSharedPreferences("gatekeepers", Context.MODE_PRIVATE).edit().putString("274", "true").putString("913", "true").commit();
            super.onCreate();
        }
    }

    @Test
    public void theMainProcessChainTakesTheGatedBranchesAndRunsToItsEnd() {
        assertTrue(PerfMonitor.startupState.processState instanceof CallTypeHandler);
        assertTrue(ForegroundTracker.listeners.contains(ForegroundObservers.listener));
        boolean ended = false;
        // A gated branch that returned early would leave no MAIN_PROCESS_CREATE_END mark.
        for (Map<String, Object> mark : ProfiloLogger.get().marks) {
            ended |= PerfMarker.MAIN_PROCESS_CREATE_END.name().equals(mark.get("name"));
        }
        assertTrue(ended);
    }
}
