/*
 * Drives MainActivity against a local server that sends an inline video command. It then checks
 * several input paths. Volume keys set the video's sound, and trackball and key presses reach the
 * server as key messages. Back closes a shown custom view without finishing, and pausing the
 * activity pauses the video.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import X.StandInServer;
import X.VideoPlayer;
import X.VideoSoundState;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.lite.webviewholder.WebviewCustomViewHolder;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;

/** Volume keys set the inline video's sound; trackball and keys go to the session. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityKeysTest {
    @Test
    public void volumeTrackballAndKeys() throws Exception {
        StandInServer server = MainScreen.server();
        ActivityController<MainActivity> controller = MainScreen.controller();
        MainActivity activity = controller.get();
        // The gate is written before the server sends the video command, so it is already set when
        // the command is handled.
        activity.getSharedPreferences("gatekeepers", Context.MODE_PRIVATE).edit().putString("896", "true").commit();
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        server.send("inline_video file:///v.mp4");
        // The manager exists only after the client handles the command; activeVideo is read once
        // it does.
        MainScreen.await(() -> activity.mActivityState.inlineVideoManager != null);
        VideoPlayer video = activity.mActivityState.inlineVideoManager.activeVideo;
        assertTrue(video.isShown());
        ShadowVideoView player = Shadow.extract(video.videoPlayer.getVideoView());
        assertEquals("file:///v.mp4", player.getVideoPath());
        // Once prepared, the video plays.
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.playing);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Volume up turns sound on in both the shared VideoSoundState and the video; mute below
        // turns both off.
        assertTrue(VideoSoundState.soundOn.get() && video.soundOn);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_MUTE));
        assertFalse(VideoSoundState.soundOn.get() || video.soundOn);

        // The expected key=23, 19, 22 are the DPAD center, up and right keycodes. The press gives
        // center and the move with y -1.0 gives up. The two 0.6 x steps give a single right, since
        // the sublist holds one 22.
        activity.dispatchTrackballEvent(trackball(MotionEvent.ACTION_DOWN, 0, 0));
        activity.dispatchTrackballEvent(trackball(MotionEvent.ACTION_MOVE, 0.6F, -1.0F));
        activity.dispatchTrackballEvent(trackball(MotionEvent.ACTION_MOVE, 0.6F, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // KEYCODE_A is 29 and is sent as separate key_down and key_up messages. indexOfSubList
        // requires all five messages contiguous and in this order.
        List<String> keys = List.of("key=23", "key=19", "key=22", "key_down=29", "key_up=29");
        MainScreen.await(() -> Collections.indexOfSubList(server.received, keys) >= 0);
        // Volume keys go on to the platform; back hides a shown custom view and keeps the screen.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
                || activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        WebviewCustomViewHolder holder = activity.getWebviewCustomViewHolder();
        // hide is passed as the custom view's callback, which lets back close it through the
        // holder.
        holder.showCustomView(new View(activity), holder::hide);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, holder.getVisibility());
        // The screen's pause pauses its inline video.
        controller.pause();
        assertFalse(video.playing);
    }

    static MotionEvent trackball(int action, float x, float y) {
        // Down time, event time and meta state are all 0, so only the action and the x, y offsets
        // vary. The trackball source is set explicitly.
        MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
        ev.setSource(InputDevice.SOURCE_TRACKBALL);
        return ev;
    }
}
