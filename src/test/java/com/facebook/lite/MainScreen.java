package com.facebook.lite;

import X.AppContext;
import X.InputDispatcher;

import android.content.Intent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Test helpers: the launched main screen, the session's sent messages and touch events. */
public final class MainScreen {
    public static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.facebook.lite", MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Takes the messages sent so far, as "type=value" (first int of an int array). */
    public static List<String> sent() {
        List<String> sent = new ArrayList<>();
        InputDispatcher dispatcher = AppContext.INSTANCE.client.inputDispatcher;
        for (InputDispatcher.Message m; (m = dispatcher.poll()) != null; ) {
            Object v = m.value instanceof int[] ? ((int[]) m.value)[0] : m.value instanceof Object[] ? ((Object[]) m.value)[0] : m.value;
            sent.add(m.type + "=" + v);
        }
        return sent;
    }

    /** An event with one pointer per x, y pair. */
    public static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].setAxisValue(0, xy[2 * i]);
            c[i].setAxisValue(1, xy[2 * i + 1]);
        }
        return MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
