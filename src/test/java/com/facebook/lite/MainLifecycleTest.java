/*
 * Runs one main screen through pause, stop, a warm start and resume, and destroy, with two
 * server-pushed screens on its stack. At each step it checks what the activity state keeps and
 * what the session records. The back key's effect depends on the stack: with two screens the key
 * goes to the session, and with one it finishes the activity.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import X.ActivityState;
import X.AppContext;
import X.FbnsRegistrationReceiver;
import X.LifecycleLogEvent;
import X.MainClientSession;
import X.PerfTracker;
import X.StandInServer;

import android.view.KeyEvent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Start, resume, pause, stop and destroy of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainLifecycleTest {
    @Test
    public void pauseSavesScreensStopBackgroundsDestroyUnregisters() throws Exception {
        StandInServer server = MainScreen.server();
        ActivityController<MainActivity> controller = MainScreen.controller();
        MainActivity activity = controller.get();
        ActivityState state = activity.mActivityState;
        MainClientSession client = AppContext.INSTANCE.client;
        assertTrue(state.focused);
        server.send("screen 7");
        server.send("screen 9");
        MainScreen.await(() -> client.stackManager.screenStack.screens.size() == 2);
        // Back above the first screen goes to the session.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // 4 is Android's KEYCODE_BACK, sent on as key_up.
        MainScreen.await(() -> server.received.contains("key_up=4"));
        assertFalse(activity.isFinishing());

        controller.pause();
        assertFalse(state.focused);
        // Pause saves the screen ids in stack order, along with the session's start time, into the
        // activity state.
        assertEquals(Arrays.asList(7, 9), state.screenIds);
        assertEquals(client.sessionStart.get(), state.sessionStartTime);
        assertEquals(1, client.launchTracker.pauses);

        controller.stop();
        // Stop sets the app state to 1 and logs the move to the background. The start and resume
        // below set it back to 0.
        assertEquals(1, client.appState);
        assertTrue(PerfTracker.getInstance().appBackgrounded);
        assertSame(LifecycleLogEvent.ACTIVITY_BACKGROUNDED, client.lifecycleLogger.last);

        // Back in the foreground: the start is a warm launch.
        controller.start().resume();
        assertEquals(0, client.appState);
        // The second counted launch is the warm one; the first came from setup.
        assertEquals(2, client.launchTracker.launches);
        // Back on the first screen leaves the main screen.
        server.send("screen_back");
        MainScreen.await(() -> client.stackManager.screenStack.screens.size() == 1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // Destroy clears what pause saved and unregisters every receiver the launch registered, so
        // no REGISTERED class remains.
        assertNull(state.screenIds);
        assertEquals(0L, state.sessionStartTime);
        assertEquals(0, AppContext.INSTANCE.activityCount.get());
        assertTrue(Collections.disjoint(MainLaunchTest.receivers(), MainLaunchTest.REGISTERED));
        assertSame(LifecycleLogEvent.ACTIVITY_DESTROYED, client.lifecycleLogger.last);
    }
}
