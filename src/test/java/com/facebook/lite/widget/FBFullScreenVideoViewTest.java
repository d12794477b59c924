package com.facebook.lite.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import X.AnalyticsLogger;
import X.DisplayMode;
import X.EventLogger;
import X.PauseReason;
import X.ScreenOrientation;
import X.ServicesTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FBFullScreenVideoViewTest {
    private Activity activity;
    private FBFullScreenVideoView view;
    private ShadowVideoView player;

    @Before
    public void setUp() {
        ServicesTestEnv.app();
        ServicesTestEnv.gate(1847, "true");
        ServicesTestEnv.gate(1848, "true");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new FBFullScreenVideoView(activity);
        activity.setContentView(view);
        view.play("v1", "file:///v1.mp4", DisplayMode.FULL_SCREEN);
        player = Shadow.extract(view.videoPlayer.getVideoView());
    }

    private static long events(String name) {
        return EventLogger.INSTANCE.pending.stream().filter(e -> ((AnalyticsLogger) e).name.equals(name)).count();
    }

    @Test
    public void prepareStartsPlaybackOnceAndLogsTheStart() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("m"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource("m");
        mediaPlayer.prepare();
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue(mediaPlayer.isPlaying());
        assertNotNull(view.seekBar);
        mediaPlayer.pause();
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        assertFalse(mediaPlayer.isPlaying());
        assertEquals(1, events("video_start"));
    }

    @Test
    public void resetPausesClearsStateOnceAndHidesTheView() {
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        view.resetPlayback();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertEquals("Unset", view.statusLabel.get());
        assertTrue(view.sources.get().isEmpty());
        assertFalse(view.userPaused);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
        view.resetPlayback();
        assertEquals(1, events("video_position"));
    }

    @Test
    public void resetResumesAVideoTheUserPaused() {
        view.setPausedState(PauseReason.USER_INITIATED);
        view.resetPlayback();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void landscapeLayoutIsPostedUnlessLocked() {
        view.setLandscapeLayout(true);
        assertEquals(ScreenOrientation.REVERSE_LANDSCAPE, view.orientation);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        view.mediaController.fullScreenLocked = true;
        view.setLandscapeLayout(false);
        assertEquals(ScreenOrientation.REVERSE_LANDSCAPE, view.orientation);
    }

    @Test
    public void doubleTapOnTheVideoPausesIt() {
        View video = view.videoPlayer.getVideoView();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            video.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, actions[i], 10, 10, 0));
        }
        assertTrue(view.userPaused);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
    }
}
