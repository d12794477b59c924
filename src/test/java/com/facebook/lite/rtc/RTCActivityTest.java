/*
 * Tests the call screen's flow through Robolectric. It asks for the overlay permission, then binds
 * and starts RTCService, then runs the call. CallController tracks which call activity is live
 * through a static weak reference, and it throws if a second call screen starts while one is live.
 * For that reason setUp clears the static reference, and the tests destroy an activity before
 * building the next one. The saved instance state key "state_call_state" shows which phase the
 * controller is in.
 */
package com.facebook.lite.rtc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.AppContextProvider;
import X.CallController;
import X.CallTypeConstants;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.lite.webviewrtc.RTCService;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RTCActivityTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new AppContextProvider(app);
        // Clears the static live-call reference so an activity from an earlier test does not
        // trigger the second-screen IllegalStateException.
        CallController.callActivity = new WeakReference<>(null);
        RTCService service = Robolectric.buildService(RTCService.class).create().get();
        // Makes bindService for RTCService connect to a real created service's binder, so the
        // controller's connection callback can run.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RTCService.class), service.onBind(null));
    }

    @Test
    public void asksForOverlayThenRunsTheCallAndSavesItsState() {
        ActivityController<RTCActivity> controller = Robolectric.buildActivity(RTCActivity.class).setup();
        RTCActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // The first thing the screen does is an overlay request sent with request code 232.
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertEquals(232, ask.requestCode);
        assertSame(activity.callController, CallController.callActivity.get());
        assertEquals("DURING_ASK_FOR_OVERLAY", saved(controller));

        shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);
        // The service connection and follow-up steps are queued on the main looper, so the looper
        // must be idled before they are asserted.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.callController.overlayGranted);
        assertTrue(CallController.isServiceConnected(activity.callController));
        assertEquals(RTCService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertEquals("RUNNING", saved(controller));

        boolean[] hidden = {false};
        // With a custom view shown, back hides it through its callback and does not finish the
        // activity.
        activity.callController.webviewHolder.showCustomView(new View(activity), () -> hidden[0] = true);
        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoredRunningCallRebindsOnStart() {
        Bundle bundle = new Bundle();
        bundle.putString("state_call_state", "RUNNING");
        // A restored "RUNNING" state puts the controller in CallTypeConstants.THIRD and binds the
        // service during start, with no new overlay request.
        CallController controller = Robolectric.buildActivity(RTCActivity.class).setup(bundle).get().callController;
        assertSame(CallTypeConstants.THIRD, controller.state);
        assertTrue(controller.serviceBound);
    }

    @Test
    public void refusedOverlayEndsTheCallOnlyWithGate2152() {
        ActivityController<RTCActivity> controller = Robolectric.buildActivity(RTCActivity.class).setup();
        // Without gate 2152, a refused overlay leaves the call going and the service bound.
        controller.get().onActivityResult(232, Activity.RESULT_CANCELED, null);
        assertFalse(controller.get().isFinishing());
        assertTrue(controller.get().callController.serviceBound);
        // The first screen must be destroyed before a second is built, or the second start would
        // throw.
        controller.pause().stop().destroy();

        // Gate 2152 is read from the "gatekeepers" shared preferences. Once it is "true", a
        // refusal finishes the screen and unbinds the service.
        app.getSharedPreferences("gatekeepers", Context.MODE_PRIVATE).edit().putString("2152", "true").commit();
        RTCActivity activity = Robolectric.buildActivity(RTCActivity.class).setup().get();
        activity.onActivityResult(232, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertFalse(activity.callController.serviceBound);
    }

    /**
     * The second setup runs while the first activity is still live, so the controller's start
     * throws.
     */
    @Test(expected = IllegalStateException.class)
    public void secondLiveCallScreenThrowsOnStart() {
        Robolectric.buildActivity(RTCActivity.class).setup();
        Robolectric.buildActivity(RTCActivity.class).setup();
    }

    /**
     * Runs the controller's save-state step into a fresh Bundle and returns the stored call phase
     * name.
     */
    private static String saved(ActivityController<RTCActivity> controller) {
        Bundle out = new Bundle();
        controller.saveInstanceState(out);
        return out.getString("state_call_state");
    }
}
