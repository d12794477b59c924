/*
 * Shared helpers for the main screen tests. They launch the activity from a launcher intent, point
 * the app at a local server, pump the main looper until a condition holds, drain the session's
 * outgoing queue and build multi-pointer touch events. Tests call server() or useServerPort before
 * launch(), so the port is stored before the session starts.
 */
package com.facebook.lite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import X.AppContext;
import X.InputDispatcher;
import X.StandInServer;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: the launched main screen, the session's sent messages and touch events. */
public final class MainScreen {
    public static MainActivity launch() {
        return controller().get();
    }

    /** The main screen from the launcher, created, started and resumed. */
    public static ActivityController<MainActivity> controller() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.facebook.lite", MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Points the app's server settings at the port. */
    public static void useServerPort(int port) {
        // commit writes synchronously, so the port is stored before a launch that follows.
        RuntimeEnvironment.getApplication().getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
                .putString("server_port", String.valueOf(port)).commit();
    }

    /** A stand-in server on a free port, with the app's settings pointed at it. */
    public static StandInServer server() throws IOException {
        // Port 0 lets the server take a free port, which port() reads back.
        StandInServer server = new StandInServer(0);
        useServerPort(server.port());
        return server;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds returns at once.
        // 1000 rounds of 10 ms make the ten seconds, and each round idles the main looper so work
        // posted there runs.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held.
        assertTrue(condition.getAsBoolean());
    }

    /** Takes the messages sent so far, as "type=value" (first int of an int array). */
    public static List<String> sent() {
        List<String> sent = new ArrayList<>();
        InputDispatcher dispatcher = AppContext.INSTANCE.client.inputDispatcher;
        // Polling empties the queue, so a later call returns only newer messages. Tests call this
        // once to drop earlier ones.
        for (InputDispatcher.Message m; (m = dispatcher.poll()) != null; ) {
            // Arrays show only their first element: an int array {22} of type key gives key=22.
            Object v = m.value instanceof int[] ? ((int[]) m.value)[0] : m.value instanceof Object[] ? ((Object[]) m.value)[0] : m.value;
            sent.add(m.type + "=" + v);
        }
        return sent;
    }

    /** An event with one pointer per x, y pair. */
    public static MotionEvent touch(int action, float... xy) {
        // Integer division drops an odd trailing value. Pointer ids run from 0 to n-1 in pair
        // order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].setAxisValue(MotionEvent.AXIS_X, xy[2 * i]);
            coords[i].setAxisValue(MotionEvent.AXIS_Y, xy[2 * i + 1]);
        }
        // Times, meta and button state, device, edge flags, source and flags are 0, and both
        // precisions are 1.
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
