/*
 * Exercises ClientApplication.initUptimeReporter against the preferences behind StringLocalizer.
 * An uptime stored by an earlier process is reported once as a process_uptime analytics event and
 * then cleared. UptimeReportTask stores the current process's own uptime. EventLogger.INSTANCE and
 * EventBus.INSTANCE are shared singletons, so events are read from their queues as they stand.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import X.AnalyticsLogger;
import X.AppContextProvider;
import X.EventBus;
import X.EventLogger;
import X.PrefsProvider;
import X.StringLocalizer;
import X.UptimeReportTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UptimeReporterTest {
    /**
     * Counts the queued events named process_uptime; the cast expects every pending entry to be an
     * AnalyticsLogger.
     */
    private static int uptimeEvents() {
        int count = 0;
        for (Object event : EventLogger.INSTANCE.pending) {
            count += "process_uptime".equals(((AnalyticsLogger) event).name) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void previousUptimeIsReportedOnceAndThisProcessStoresItsOwn() {
        // Wires the application context and the preferences that StringLocalizer reads and writes
        // before any get or put.
        new AppContextProvider(RuntimeEnvironment.getApplication());
        StringLocalizer.prefsProvider = new PrefsProvider();
        StringLocalizer.packageName = "t";
        // Nothing stored: nothing to report.
        ClientApplication.initUptimeReporter();
        assertTrue(EventBus.INSTANCE.subscribers.isEmpty());

        StringLocalizer.putLong("process_uptime_nanos", 7_000_000_000L);
        StringLocalizer.putBoolean("process_uptime_ever_foreground", true);
        // The stored 7,000,000,000 ns is read and the key reset to 0, and a listener is subscribed
        // for the foreground and background events.
        ClientApplication.initUptimeReporter();
        assertEquals(0L, StringLocalizer.getLong("process_uptime_nanos", -1));
        EventBus.INSTANCE.post(EventBus.FOREGROUND);
        EventBus.INSTANCE.post(EventBus.BACKGROUND);
        // The foreground then background pair yields exactly one event; 7,000,000,000 ns divided
        // by 1,000,000 gives the 7000 uptime_ms checked below.
        assertEquals(1, uptimeEvents());
        AnalyticsLogger event = (AnalyticsLogger) EventLogger.INSTANCE.pending.peekLast();
        assertEquals(7000L, event.params.get("uptime_ms"));
        assertEquals(true, event.params.get("ever_fg"));

        new UptimeReportTask().run();
        assertTrue(StringLocalizer.getLong("process_uptime_nanos", 0) > 0);
    }
}
