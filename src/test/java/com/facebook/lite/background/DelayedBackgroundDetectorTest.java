/*
 * Drives MainActivity's lifecycle with ActivityController and reads the app_state lines that the
 * main session sends. A resume sends 0, and a pause sends 1 only if no resume follows within five
 * seconds. states() filters MainScreen.sent() to app_state lines, and the assertions rely on each
 * call returning only lines sent since the previous call.
 */
package com.facebook.lite.background;

import static org.junit.Assert.assertEquals;

import com.facebook.lite.MainActivity;
import com.facebook.lite.MainScreen;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Through the listener the app registers, the main session sends the state it is told. */
@RunWith(RobolectricTestRunner.class)
public class DelayedBackgroundDetectorTest {
    @Test
    public void foregroundOnResumeAndBackgroundOnlyAfterFiveSecondsPaused() {
        ActivityController<MainActivity> controller = MainScreen.controller();
        assertEquals(List.of("app_state=0"), states());

        // A pause followed by a resume within the delay is no trip to the background.
        controller.pause();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        controller.resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of(), states());

        controller.pause();
        // At 4.9 s after the pause nothing is sent yet; the further 100 ms reaches exactly 5 s,
        // and the delayed state 1 goes out then.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertEquals(List.of(), states());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of("app_state=1"), states());
        controller.resume();
        assertEquals(List.of("app_state=0"), states());
    }

    private static List<String> states() {
        return MainScreen.sent().stream().filter(m -> m.startsWith("app_state")).collect(Collectors.toList());
    }
}
