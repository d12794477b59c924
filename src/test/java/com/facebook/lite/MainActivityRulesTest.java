/*
 * Tests MainActivity's bundle comparison directly, and checks how trackball moves add up into key
 * messages. The activity is built with no lifecycle steps run, so the app context, preferences and
 * activity state are wired by hand.
 */
package com.facebook.lite;

import static com.facebook.lite.MainActivity.bundlesEqual;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import X.ActivityState;
import X.AppContext;
import X.AppContextProvider;
import X.MainClientSession;
import X.PrefsProvider;
import X.StringLocalizer;

import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityRulesTest {
    @Test
    public void bundlesEqualRules() {
        assertTrue(bundlesEqual(null, null));
        assertFalse(bundlesEqual(new Bundle(), null) || bundlesEqual(null, new Bundle()));
        // Both bundles map their key to null, so an equal result also needs the same key sets, not
        // only equal values from get.
        assertFalse(bundlesEqual(bundle("k", null), bundle("j", null)));
        assertFalse(bundlesEqual(bundle("k", null), bundle("k", "v")));
        Bundle nested = new Bundle();
        nested.putBundle("k", bundle("k", "v"));
        assertFalse(bundlesEqual(nested, bundle("k", "v")));
    }

    @Test
    public void trackballMovesAddUpOnlyWithin500Ms() {
        new AppContextProvider(RuntimeEnvironment.getApplication());
        StringLocalizer.prefsProvider = new PrefsProvider();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // get() runs no lifecycle step, so nothing else creates the activity state.
        activity.mActivityState = new ActivityState(activity);
        MotionEvent move = MainActivityKeysTest.trackball(MotionEvent.ACTION_MOVE, 0.6F, 0);
        // With no session client yet, the move is not handled.
        assertFalse(activity.onTrackballEvent(move));
        AppContext.INSTANCE.client = new MainClientSession(activity, true);
        activity.onTrackballEvent(move);
        // Moving the last time back by 501 ms puts the next move outside the 500 ms window. Its
        // 0.6 starts a new sum and sends nothing, as the empty list shows. The following move,
        // inside the window, brings the sum to 1.2 and sends key 22, Android's KEYCODE_DPAD_RIGHT.
        // Without the reset, the move after the gap would already have sent it.
        activity.mActivityState.lastTrackballTime -= 501;
        activity.onTrackballEvent(move);
        assertEquals(List.of(), MainScreen.sent());
        activity.onTrackballEvent(move);
        assertEquals(List.of("key=22"), MainScreen.sent());
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
