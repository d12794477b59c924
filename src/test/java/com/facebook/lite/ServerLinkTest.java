/*
 * Checks the round trip between MainActivity and the server from MainScreen.server(). A key press
 * becomes text lines that the server receives, and commands that the server sends change the
 * activity's state.
 */
package com.facebook.lite;

import X.StandInServer;

import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The session's link: the main screen's messages reach the server as lines, its commands run. */
@RunWith(RobolectricTestRunner.class)
public class ServerLinkTest {
    @Test
    public void messagesGoOutAsLinesAndCommandsComeIn() throws Exception {
        StandInServer server = MainScreen.server();
        ActivityController<MainActivity> controller = MainScreen.controller();
        MainActivity activity = controller.get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // KEYCODE_A is 29, so the server gets the app state sent on start followed by the key-down
        // line.
        MainScreen.await(() -> server.received.equals(List.of("app_state=[0, false, ]", "key_down=29")));
        // The unknown command goes first, so the login that follows shows it doesn't stop later
        // commands from running.
        server.send("no_such_command 1");
        server.send("login true");
        MainScreen.await(() -> activity.mActivityState.loggedInSinceStartup);
        // The pause sends the logged analytics events, each with its name and values.
        controller.pause();
        MainScreen.await(() -> server.received.contains("analytics=app_lifecycle{event=APP_LAUNCHED}"));
        server.close();
    }
}
