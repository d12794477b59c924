/*
 * Builds a ClientApplication over a bare Application, with the context and preferences wired by
 * hand. After global init, each trim level should reach the listener only when its own gatekeeper
 * is on along with 1237. Every round clears the gates, turns on one level's gate and sends every
 * other level, expecting nothing. It then sends the gated level and expects one call with that
 * level's fraction and type, plus a before-trim event naming it.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import X.AnalyticsLogger;
import X.AppContextProvider;
import X.CallTypeConstants;
import X.EventLogger;
import X.MemoryTrimmer;
import X.PrefsProvider;
import X.StartupState;
import X.StringLocalizer;
import X.TrimLevel;
import X.TrimListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemoryTrimRulesTest {
    @Test
    public void eachTrimLevelNeedsItsOwnGateAndOtherLevelsTrimNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new AppContextProvider(app);
        StringLocalizer.prefsProvider = new PrefsProvider();
        StringLocalizer.packageName = "t";
        SharedPreferences gates = app.getSharedPreferences("gatekeepers", Context.MODE_PRIVATE);
        gates.edit().putString("1237", "true").putString("1238", "true").commit();
        List<TrimLevel> seen = new ArrayList<>();
        TrimListener listener = seen::add;
        MemoryTrimmer.addListener(listener);
        ClientApplication client = new ClientApplication(app);

        // Before global init only the fallback helper exists: nothing is trimmed.
        client.onTrimMemory(80);
        assertTrue(seen.isEmpty());

        ClientApplication.initGlobalLiteDeps(new StartupState(), app);
        // The arrays line up by index. Level 10 pairs with gate 1241, fraction 0.5, type ONE and
        // TrimMemoryForegroundLow, and level 80 with 1238, 1.0, THREE and
        // TrimMemoryBackgroundComplete.
        int[] levels = {10, 15, 60, 80};
        String[] levelGates = {"1241", "1240", "1239", "1238"};
        double[] fractions = {0.5, 0.8, 0.5, 1.0};
        Integer[] types = {CallTypeConstants.ONE, CallTypeConstants.ZERO, CallTypeConstants.TWO, CallTypeConstants.THREE};
        String[] names = {"TrimMemoryForegroundLow", "TrimMemoryForegroundCritical", "TrimMemoryBackgroundModerate", "TrimMemoryBackgroundComplete"};
        for (int g = 0; g < levels.length; g++) {
            gates.edit().clear().putString("1237", "true").putString(levelGates[g], "true").commit();
            // Levels 5, 20 and 40 have no gate in the table, so they are sent in every round and
            // must never trim.
            for (int level : new int[]{5, 10, 15, 20, 40, 60, 80}) {
                if (level != levels[g]) {
                    client.onTrimMemory(level);
                }
            }
            assertTrue("only level " + levels[g] + " is gated on", seen.isEmpty());
            client.onTrimMemory(levels[g]);
            assertEquals(1, seen.size());
            assertEquals(fractions[g], seen.get(0).fraction, 0.0);
            assertSame(types[g], seen.get(0).type);
            AnalyticsLogger before = (AnalyticsLogger) EventLogger.INSTANCE.pending.peekLast();
            assertEquals("before-trim", before.params.get("stage"));
            assertEquals(names[g], before.params.get("TrimType"));
            seen.clear();
        }
    }
}
