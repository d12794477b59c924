/*
 * Sends full_screen_video commands from the server to the main screen and checks
 * FBFullScreenVideoView's playback, orientation, double tap and reset. Robolectric's
 * ShadowVideoView reports the player state. The test calls the view's prepared listener itself
 * with a ShadowMediaPlayer whose media info it registers first. events counts logged events by
 * name prefix in the shared EventLogger queue. All steps share one view and player, so each
 * assertion depends on the steps before it.
 */
package com.facebook.lite.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import X.EventLogger;
import X.PageController;
import X.ScreenOrientation;
import X.ServicesTestEnv;
import X.StandInServer;

import com.facebook.lite.MainActivity;
import com.facebook.lite.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FBFullScreenVideoViewTest {
    private static long events(String name) {
        // The match is on String.valueOf(e), so any pending event whose string form starts with
        // name counts, including longer names that share the prefix.
        return EventLogger.INSTANCE.pending.stream().filter(e -> String.valueOf(e).startsWith(name)).count();
    }

    @Test
    public void theServerPlaysVideosFullScreenAndTheNextResetsTheLast() throws Exception {
        StandInServer server = MainScreen.server();
        MainActivity activity = MainScreen.launch();
        // Gates 1847 and 1848 are set to true before the command is sent, and the rest of the test
        // runs with them on.
        ServicesTestEnv.gate(1847, "true");
        ServicesTestEnv.gate(1848, "true");
        server.send("full_screen_video file:///v1.mp4");
        PageController page = activity.mActivityState.pageController;
        // The view appears only after the command is handled, so the test polls until the page
        // controller holds it and it is shown.
        MainScreen.await(() -> page.fullScreenVideoView != null && page.fullScreenVideoView.isShown());
        FBFullScreenVideoView view = page.fullScreenVideoView;
        ShadowVideoView player = Shadow.extract(view.videoPlayer.getVideoView());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // Prepare starts playback once and logs the start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("m"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The media info for data source "m" is registered before setDataSource: a duration of
        // 30000 ms and a preparation delay of 0 ms.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource("m");
        mediaPlayer.prepare();
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue(mediaPlayer.isPlaying());
        assertNotNull(view.seekBar);
        mediaPlayer.pause();
        // A second onPrepared after the pause leaves the player paused and logs no new start, as
        // the count of 1 below confirms.
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        assertFalse(mediaPlayer.isPlaying());
        assertEquals(1, events("video_start"));

        // The landscape layout is posted unless fullscreen is locked.
        view.setLandscapeLayout(true);
        // The orientation field changes at once, while the activity's requested orientation
        // changes only after the main looper runs the posted task.
        assertEquals(ScreenOrientation.REVERSE_LANDSCAPE, view.orientation);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        view.mediaController.fullScreenLocked = true;
        // With fullScreenLocked set, the call with false leaves the orientation at
        // REVERSE_LANDSCAPE.
        view.setLandscapeLayout(false);
        assertEquals(ScreenOrientation.REVERSE_LANDSCAPE, view.orientation);

        // A second command resets the first video, logging its position, then plays.
        server.send("full_screen_video file:///v2.mp4");
        // The new path shows up only once the second command is handled, so the test polls for it.
        MainScreen.await(() -> "file:///v2.mp4".equals(player.getVideoPath()));
        // One video_position event shows that the first video was reset, and its position logged,
        // before v2 played.
        assertEquals(1, events("video_position"));
        assertTrue(view.isShown());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // A double tap on the video pauses it.
        View video = view.videoPlayer.getVideoView();
        // Four events at t, t+60, t+120 and t+180 ms at the same point give down, up, down, up.
        // The second down comes 120 ms after the first, well inside Android's default 300 ms
        // double-tap timeout.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            video.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, actions[i], 10, 10, 0));
        }
        assertTrue(view.userPaused);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());

        // A reset resumes a video the user paused, clears the state once and hides the view.
        view.resetPlayback();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals("Unset", view.statusLabel.get());
        assertTrue(view.sources.get().isEmpty());
        assertFalse(view.userPaused);
        // Hiding and stopping happen only after the main looper runs, so GONE and STOP are checked
        // after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
        // A second reset still logs a position and raises video_position to 2, while the checks
        // above show the state was already cleared by the first.
        view.resetPlayback();
        assertEquals(2, events("video_position"));
    }
}
