package com.facebook.lite.webviewrtc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.AppContextProvider;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.lite.rtc.RTCActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RTCIncomingCallActivityTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new AppContextProvider(app);
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
    }

    static ActivityController<RTCIncomingCallActivity> open(IncomingCallContext context) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RTCIncomingCallActivity.class)
                .setAction("incoming_call_open").putExtra("incoming_call_context", context);
        return Robolectric.buildActivity(RTCIncomingCallActivity.class, intent).setup();
    }

    static String text(RTCIncomingCallActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void p2pCallFillsTheScreenAndAnswerOpensTheCall() throws Exception {
        P2PIncomingCallContext context = new P2PIncomingCallContext(new JSONObject(CallContextTest.P2P_OFFER));
        RTCIncomingCallActivity activity = open(context).get();
        assertEquals("42", text(activity, 2131165350));
        assertEquals("Facebook Lite video chat", text(activity, 2131165349));
        assertEquals("Answer", text(activity, 2131165221));
        assertEquals("Decline", text(activity, 2131165244));
        assertEquals("", text(activity, 2131165275));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).size());

        View toggle = activity.findViewById(2131165224);
        toggle.performClick();
        assertTrue(toggle.isSelected());
        activity.findViewById(2131165242).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(RTCActivity.class.getName(), call.getComponent().getClassName());
        assertFalse(call.getBooleanExtra("video_enabled", true));
        assertEquals(42L, ((IncomingCallContext) call.getParcelableExtra("incoming_call_context")).getCallerId());
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void roomCallUsesRoomTextsIconsAndDataNotice() throws Exception {
        app.getSharedPreferences("gatekeepers", 0).edit().putString("2831", "true").commit();
        ActivityController<RTCIncomingCallActivity> controller = open(new MWIncomingCallContext(new JSONObject(CallContextTest.mwRing(CallContextTest.ROOM_MESSAGE, 1))));
        RTCIncomingCallActivity activity = controller.get();
        assertEquals("Sub", text(activity, 2131165350));
        assertEquals("Room joined the room", text(activity, 2131165349));
        assertEquals("Join Room", text(activity, 2131165221));
        assertEquals("Audio and video calls will use your data.", text(activity, 2131165275));
        assertEquals((int) activity.getResources().getDimension(2131034135), activity.findViewById(2131165220).getLayoutParams().width);

        controller.newIntent(new Intent("intent_action_incoming_call_stopped"));
        assertTrue(activity.isFinishing());
        View decline = activity.findViewById(2131165219);
        decline.performClick();
        assertFalse(decline.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
