package com.facebook.lite.background;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import X.AppContextProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import shared.BackgroundListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DelayedBackgroundDetectorTest {
    @Test
    public void foregroundOnResumeAndBackgroundOnlyAfterFiveSecondsPaused() {
        new AppContextProvider(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        DelayedBackgroundDetector.getInstance().addListener(new BackgroundListener() {
            @Override
            public void onForeground() {
                calls.add("foreground");
            }

            @Override
            public void onBackground() {
                calls.add("background");
            }
        });
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of("foreground"), calls);

        // A pause followed by a resume within the delay is no trip to the background.
        controller.pause();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        controller.resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("foreground"), calls);

        controller.pause();
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertEquals(List.of("foreground"), calls);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of("foreground", "background"), calls);
        controller.resume();
        assertEquals(List.of("foreground", "background", "foreground"), calls);
    }
}
