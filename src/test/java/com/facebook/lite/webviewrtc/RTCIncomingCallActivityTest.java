package com.facebook.lite.webviewrtc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.StandInServer;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.lite.MainActivity;
import com.facebook.lite.MainScreen;
import com.facebook.lite.rtc.RTCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RTCIncomingCallActivityTest {
    /**
     * This is assigned in the test before started is first used, and the helpers read the main
     * activity's started intents from it.
     */
    MainActivity main;

    /** The intent the main screen starts for the server's command. */
    Intent started(StandInServer server, String command) throws Exception {
        server.send(command);
        // The peek waits without consuming, so getNextStartedActivity then removes that same
        // intent and later calls see only newer ones.
        MainScreen.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    ActivityController<RTCIncomingCallActivity> open(StandInServer server, String command) throws Exception {
        return Robolectric.buildActivity(RTCIncomingCallActivity.class, started(server, command)).setup();
    }

    static String text(RTCIncomingCallActivity activity, int id) {
        // The cast is unchecked, so an id whose view is not a TextView throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void callsOpenFromTheServerFillTheScreenAndCloseWhenStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The keyguard is locked before any call arrives, so every screen below opens over a
        // locked device.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        StandInServer server = MainScreen.server();
        main = MainScreen.launch();
        // A call whose JSON the context refuses opens nothing; the next call still opens.
        server.send("incoming_call p2p {msg_type:'offer'}");
        // The refused offer just before starts no activity, so the intent awaited here belongs to
        // the full offer, and the null check after it confirms nothing else was queued.
        RTCIncomingCallActivity activity = open(server, "incoming_call p2p " + CallContextTest.P2P_OFFER).get();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("42", text(activity, 2131165350));
        assertEquals("Facebook Lite video chat", text(activity, 2131165349));
        assertEquals("Answer", text(activity, 2131165221));
        assertEquals("Decline", text(activity, 2131165244));
        // The P2P call leaves this view empty; the MW room call below fills the same view with the
        // data notice.
        assertEquals("", text(activity, 2131165275));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // One notification is posted for the ringing call, and it is expected to be gone once the
        // call is answered.
        assertEquals(1, shadowOf(manager).size());

        View toggle = activity.findViewById(2131165224);
        // After one click the toggle is selected, and the started call then carries video_enabled
        // false even though the offer had videoon true.
        toggle.performClick();
        assertTrue(toggle.isSelected());
        activity.findViewById(2131165242).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(RTCActivity.class.getName(), call.getComponent().getClassName());
        // The default of true means a missing extra would fail this check, so the extra must be
        // present and false.
        assertFalse(call.getBooleanExtra("video_enabled", true));
        assertEquals(42L, ((IncomingCallContext) call.getParcelableExtra("incoming_call_context")).getCallerId());
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(manager).size());

        // Gatekeeper 2831 is committed to the gatekeepers preferences before the MW call arrives,
        // so that call is opened with it on.
        app.getSharedPreferences("gatekeepers", Context.MODE_PRIVATE).edit().putString("2831", "true").commit();
        ActivityController<RTCIncomingCallActivity> controller = open(server, "incoming_call mw " + CallContextTest.mwRing(CallContextTest.ROOM_MESSAGE, 1));
        activity = controller.get();
        assertEquals("Sub", text(activity, 2131165350));
        assertEquals("Room joined the room", text(activity, 2131165349));
        assertEquals("Join Room", text(activity, 2131165221));
        assertEquals("Audio and video calls will use your data.", text(activity, 2131165275));
        // getDimension returns a float; the cast truncates it to compare with the int layout
        // width.
        assertEquals((int) activity.getResources().getDimension(2131034135), activity.findViewById(2131165220).getLayoutParams().width);

        // A next call handed to the open screen shows its own context.
        controller.newIntent(started(server, "incoming_call p2p " + CallContextTest.P2P_OFFER));
        assertEquals("42", text(activity, 2131165350));
        // call_stopped also arrives as a new intent to the open screen, and it finishes the
        // screen.
        controller.newIntent(started(server, "call_stopped"));
        assertTrue(activity.isFinishing());
        View decline = activity.findViewById(2131165219);
        // After finishing, a click on 2131165219 disables that view and starts no activity.
        decline.performClick();
        assertFalse(decline.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
