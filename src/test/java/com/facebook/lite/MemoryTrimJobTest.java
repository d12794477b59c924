/*
 * Starts the real application with four gatekeeper values set, then sends it trim levels. It
 * checks what reaches a registered trim listener, the shared image cache and the pending analytics
 * events. A trim logs a low-memory event and a before-trim stage at once, and the after-trim stage
 * only after the main looper runs its delayed work.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import X.AnalyticsLogger;
import X.CallTypeConstants;
import X.EventLogger;
import X.MemoryTrimmer;
import X.PerfMonitor;
import X.TrimLevel;
import X.TrimListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = MemoryTrimJobTest.GatedApp.class)
public class MemoryTrimJobTest {
    /** The manifest's Application, started with the trim gates (1237, 1239, 1240) and the low-memory experiment (1213) on. */
    public static class GatedApp extends LeanClientApplication {
        @Override
        public void onCreate() {
            // These are written before super.onCreate so the values exist when the application
            // starts.
            getSharedPreferences("gatekeepers", Context.MODE_PRIVATE).edit().putString("1237", "true").putString("1239", "true").putString("1240", "true").putString("1213", "1").commit();
            super.onCreate();
        }
    }

    private static List<String> events() {
        List<String> names = new ArrayList<>();
        for (Object event : EventLogger.INSTANCE.pending) {
            AnalyticsLogger logged = (AnalyticsLogger) event;
            // An event with a stage param shows it after a colon, as in memory_trim:before-trim.
            names.add(logged.name + (logged.params.containsKey("stage") ? ":" + logged.params.get("stage") : ""));
        }
        return names;
    }

    @Test
    public void moderateTrimReachesEveryListenerAndSchedulesTheTrimEvents() {
        Application app = RuntimeEnvironment.getApplication();
        for (String key : new String[]{"a", "b"}) {
            PerfMonitor.imageCache.cache.put(key, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        }
        List<TrimLevel> seen = new ArrayList<>();
        TrimListener listener = seen::add;
        MemoryTrimmer.addListener(listener);
        // Clearing the events left from startup leaves only this trim's in the list.
        EventLogger.INSTANCE.pending.clear();

        // 60 is Android's TRIM_MEMORY_MODERATE.
        app.onTrimMemory(60);

        assertEquals(1, seen.size());
        assertEquals(0.5, seen.get(0).fraction, 0.0);
        assertSame(CallTypeConstants.TWO, seen.get(0).type);
        // Two 400-byte bitmaps (10 by 10 at 4 bytes a pixel), with half dropped, leave one.
        assertEquals(1, PerfMonitor.imageCache.cache.snapshot().size());
        assertEquals(List.of("fblite_low_memory", "memory_trim:before-trim"), events());
        // The first pending event, the low-memory one, records the raw level.
        assertEquals(60, ((AnalyticsLogger) EventLogger.INSTANCE.pending.peekFirst()).params.get("level"));
        // Advancing the main looper 60 seconds runs the delayed after-trim logging.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("memory_trim:after-trim", events().get(2));
        assertEquals("TrimMemoryBackgroundModerate", ((AnalyticsLogger) EventLogger.INSTANCE.pending.peekLast()).params.get("TrimType"));

        // A critical trim drops 0.8 of five 400-byte bitmaps: one stays.
        PerfMonitor.imageCache.cache.evictAll();
        for (String key : new String[]{"a", "b", "c", "d", "e"}) {
            PerfMonitor.imageCache.cache.put(key, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        }
        // 15 is Android's TRIM_MEMORY_RUNNING_CRITICAL.
        app.onTrimMemory(15);
        assertEquals(1, PerfMonitor.imageCache.cache.snapshot().size());
    }
}
