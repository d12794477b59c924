/*
 * Launches the main screen from a launcher intent through create, start and resume. It then checks
 * the shared session, the page controller's stubs and surface, the registered broadcast receivers
 * and the display sizes stored in preferences. launcher(), REGISTERED and receivers() are shared
 * with the intent and lifecycle tests, which use them to launch and to check that the receivers
 * are gone after destroy.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import X.AppContext;
import X.BatteryReceiver;
import X.CallTypeConstants;
import X.ConnectivityReceiver;
import X.FbnsRegistrationReceiver;
import X.MainClientSession;
import X.PageController;
import X.PerfMonitor;
import X.SmsRetrievedReceiver;
import X.StringLocalizer;

import android.content.Intent;
import android.graphics.Point;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The main screen launched from the launcher after the app start. */
@RunWith(RobolectricTestRunner.class)
public class MainLaunchTest {
    /**
     * Explicit class name plus MAIN and LAUNCHER, the same intent MainScreen.controller builds.
     */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.facebook.lite", MainActivity.class.getName());
    }

    static final List<Class<?>> REGISTERED = Arrays.asList(FbnsRegistrationReceiver.class,
            SmsRetrievedReceiver.class, ConnectivityReceiver.class, BatteryReceiver.class);

    /**
     * Collects the classes of the receivers Robolectric records as registered on the application.
     * As a set, a receiver type registered twice counts once.
     */
    static Set<Class<?>> receivers() {
        Set<Class<?>> types = new HashSet<>();
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            types.add(registered.getBroadcastReceiver().getClass());
        }
        return types;
    }

    @Test
    public void launchMakesSessionFindsStubsRegistersReceiversAndStoresSize() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        AppContext app = AppContext.INSTANCE;
        MainClientSession client = app.client;
        assertNotNull(client);
        // One session is reached through the app context's client, mainClient and session fields
        // and through PerfMonitor.
        assertSame(client, app.mainClient);
        assertSame(client, PerfMonitor.client);
        assertSame(client, app.session);
        assertSame(activity, app.getMainActivity());

        PageController page = activity.getPageController();
        for (Object stub : new Object[] {page.contentStub, page.videoStub, page.photoStub, page.webviewStub,
                page.textBoxStub, page.floatingTextBoxStub, page.inlineTextBoxStub, page.fullScreenVideoStub}) {
            assertNotNull(stub);
        }
        assertTrue(page.surfaceInflated);
        assertNotNull(page.dummySurfaceView.getParent());
        // The surface stub id is gone because an inflated ViewStub removes itself from its parent.
        assertNull(activity.findViewById(R.id.surface_stub));

        assertTrue(receivers().containsAll(REGISTERED));

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The stored width and height equal the default display size. The -1 default makes a
        // missing key fail the check.
        assertEquals(size.x, StringLocalizer.getInt("view_width", -1));
        assertEquals(size.y, StringLocalizer.getInt("view_height", -1));
        assertTrue(StringLocalizer.prefs().contains("status_bar_height"));

        // The launcher intent is untyped: the launch is counted and the intent stays.
        assertEquals(1, client.launchTracker.launches);
        assertSame(CallTypeConstants.NONE, client.launchTracker.intentType);
        assertNotNull(activity.getIntent());
    }
}
