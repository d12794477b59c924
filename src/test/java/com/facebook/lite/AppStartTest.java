/*
 * Starts the real application class with the state-log flag set and checks what onCreate left
 * behind. That covers the perf event hub, the crash handler as default uncaught-exception handler,
 * the main-process end mark, first-run state, a session salt and one state log file.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import X.CrashHandler;
import X.FirstRunState;
import X.PerfMarker;
import X.PerfMonitor;
import X.ProfiloLogger;
import X.StringLocalizer;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.StateLogApp.class)
public class AppStartTest {
    /** The manifest's Application, started with the app state log's config bit on. */
    public static class StateLogApp extends LeanClientApplication {
        @Override
        public void onCreate() {
            // Written before super.onCreate so the startup sees the flag; commit makes the write
            // synchronous.
            getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit().putString("app_state_log_flags", "1").commit();
            super.onCreate();
        }
    }

    @Test
    public void onCreateRunsToItsEndInTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(PerfMonitor.eventHub);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        boolean mainProcessCreateEnded = false;
        // Any mark named MAIN_PROCESS_CREATE_END counts, proving onCreate reached its end in this
        // process.
        for (Map<String, Object> mark : ProfiloLogger.get().marks) {
            mainProcessCreateEnded |= PerfMarker.MAIN_PROCESS_CREATE_END.name().equals(mark.get("name"));
        }
        assertTrue(mainProcessCreateEnded);
        // A fresh install (install and update times equal) is the first run on install.
        assertEquals(1, StringLocalizer.getInt("first_app_run_state", 0));
        assertTrue(FirstRunState.firstRunOnInstall);
        // The default here is 0, so any other value shows a salt was stored.
        assertNotEquals(0L, StringLocalizer.getLong("session_salt", 0L));
        File[] stateLogs = app.getDir("state_logs", Context.MODE_PRIVATE).listFiles();
        // Exactly one file is expected from this single start.
        assertEquals(1, stateLogs.length);
    }
}
