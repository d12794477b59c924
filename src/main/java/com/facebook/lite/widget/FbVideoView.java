/*
 * Stacks a PlatformVideoPlayer's VideoView under a transparent controls overlay and tracks
 * playback in plain fields. play records the id, URL and mode, sets preparing, binds the media
 * controller if controls are enabled, and hands the path to the player. The constructor's prepared
 * listener stores the MediaPlayer, clears preparing and calls onMediaPrepared, which subclasses
 * override. resumePlayback and setPausedState keep playing, userPaused and pauseReason in step.
 * The status label moves through Unset, Preparing, Prepared, Playing and Paused.
 */
package com.facebook.lite.widget;

import X.DisplayMode;
import X.PauseReason;
import X.PlatformVideoPlayer;
import X.ScreenOrientation;
import X.VideoMediaController;
import X.VideoPlaybackLogger;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A video played through a platform VideoView, with the platform's controls anchored to an overlay.
 * play loads a video; the player calls onMediaPrepared once it is ready.
 */
public class FbVideoView extends FrameLayout {
    /**
     * Owns the VideoView added as the bottom child, and holds the MediaPlayer once it is prepared.
     */
    public final PlatformVideoPlayer videoPlayer;
    public final VideoMediaController mediaController;
    public final FrameLayout controlsContainer;
    /**
     * Its log method records video_error events.
     */
    public final VideoPlaybackLogger errorLogger = new VideoPlaybackLogger();
    public final AtomicBoolean pendingReset = new AtomicBoolean();
    /**
     * Atomic references let the source list and the labels be read from other threads without
     * locking. play replaces the sources with a one-item list.
     */
    public final AtomicReference<List<String>> sources = new AtomicReference<>(Collections.<String>emptyList());
    public final AtomicReference<String> statusLabel = new AtomicReference<>("Unset");
    public final AtomicReference<String> tagLabel = new AtomicReference<>("");
    public GestureDetector gestureDetector;
    public View controlsView;
    public SeekBar seekBar;
    public DisplayMode displayMode = DisplayMode.INLINE;
    public ScreenOrientation orientation = ScreenOrientation.PORTRAIT;
    public PauseReason pauseReason;
    public String videoUrl;
    public String videoId;
    /**
     * -1 means no drag has happened yet. After a drag it holds a fraction from 0 to 1 of the
     * duration.
     */
    public float lastSeekOffset = -1.0f;
    public int resumePosition;
    public boolean firstRun = true;
    public boolean controlsEnabled;
    public boolean controlsShown;
    public boolean gestureEnabled;
    public boolean seekDisabled;
    public boolean preparing;
    public boolean playing;
    public boolean userPaused;
    public boolean autoResume;
    public boolean wasPlaying;
    /**
     * Starts true. setSoundEnabled updates it even before a MediaPlayer exists, but the volume
     * only changes once the player is prepared.
     */
    public boolean soundOn = true;

    // Seeks to the dragged fraction of the video; the bar runs from 0 to its max.
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // For example, progress 250 on a bar with max 1000 gives 0.25, so a 120000 ms
                // video seeks to 30000 ms.
                lastSeekOffset = progress / (float) bar.getMax();
                // Only user drags reach this line; progress set from code arrives with fromUser
                // false and is ignored.
                videoPlayer.getVideoView().seekTo((int) (videoPlayer.getDuration() * lastSeekOffset));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {}

        @Override
        public void onStopTrackingTouch(SeekBar bar) {}
    };

    public FbVideoView(Context context) {
        this(context, null);
    }

    public FbVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FbVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        videoPlayer = new PlatformVideoPlayer(context);
        // Added first, so the controls container added next draws above the video.
        addView(videoPlayer.videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlsContainer = new FrameLayout(context);
        addView(controlsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaController = new VideoMediaController(context);
        // Fires once the player is prepared after setVideoPath. Storing the MediaPlayer here is
        // what lets setSoundEnabled change the volume afterward.
        videoPlayer.videoView.setOnPreparedListener(mediaPlayer -> {
            videoPlayer.mediaPlayer = mediaPlayer;
            setPreparing(this, false);
            statusLabel.set("Prepared");
            // Called last, so overrides see preparing as false and the player already stored.
            onMediaPrepared(mediaPlayer);
        });
        // This is a virtual call from the constructor, so a subclass override runs before that
        // subclass's own field initializers.
        setupGestureDetector(context);
    }

    /**
     * A static setter with no other effect. play sets the flag and the prepared listener clears
     * it.
     */
    public static void setPreparing(FbVideoView view, boolean preparing) {
        view.preparing = preparing;
    }

    /** Loads a video and shows this view; with controls enabled they are bound first. */
    public void play(String id, String url, DisplayMode mode) {
        videoId = id;
        videoUrl = url;
        displayMode = mode;
        sources.set(Collections.singletonList(url));
        tagLabel.set(id);
        statusLabel.set("Preparing");
        pendingReset.set(true);
        if (controlsEnabled) {
            // The controller drives the VideoView directly and is anchored to the overlay
            // container.
            mediaController.setMediaPlayer(videoPlayer.videoView);
            mediaController.setAnchorView(controlsContainer);
            // initControls and fadeControls test for a non-null controlsView before touching the
            // controller.
            controlsView = mediaController;
        }
        setPreparing(this, true);
        // The view is shown before the path is set, so it is visible while the video loads.
        setVisibility(VISIBLE);
        videoPlayer.setVideoPath(url);
    }

    public void onMediaPrepared(MediaPlayer mediaPlayer) {}

    public void setupGestureDetector(Context context) {}

    // Inline videos keep the page's orientation.
    public void setLandscapeLayout(boolean reverse) {}

    /**
     * Returns false for inline videos, so callers never rotate the screen for this view.
     */
    public boolean getOrientationChangeEnabled() {
        return false;
    }

    /**
     * Drops only the references; the controller keeps whatever player and anchor it was given.
     */
    public void unbindController() {
        controlsView = null;
        seekBar = null;
    }

    public void initControls() {
        if (controlsView != null) {
            mediaController.setEnabled(true);
        }
    }

    public void fadeControls(boolean show, float alpha) {
        controlsShown = show;
        // Hiding always means alpha 0 whatever alpha is passed, so fadeControls(false, 0.8f) sets
        // 0.
        controlsContainer.setAlpha(show ? alpha : 0.0f);
        if (controlsView != null) {
            if (show) {
                mediaController.show();
            } else {
                mediaController.hide();
            }
        }
    }

    /** Sets the sound and, when asked, takes the audio focus for it. */
    public void applyAudioState(boolean soundOn, boolean requestFocus) {
        // Focus is requested only when turning sound on; turning it off leaves focus untouched.
        // The null listener means no callback when focus is lost.
        if (soundOn && requestFocus) {
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE))
                    .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // Turning sound on always uses full volume, 1.0.
        setSoundEnabled(soundOn, 1.0f);
    }

    public void setSoundEnabled(boolean soundOn, float volume) {
        this.soundOn = soundOn;
        MediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
        if (mediaPlayer != null) {
            // Both channels get the same level. Sound off is volume 0, not a pause, so playback
            // carries on silently.
            float level = soundOn ? volume : 0.0f;
            mediaPlayer.setVolume(level, level);
        }
    }

    public void resumePlayback() {
        // The flags change right after start, without waiting for frames to play.
        videoPlayer.start();
        playing = true;
        userPaused = false;
        pauseReason = null;
        statusLabel.set("Playing");
    }

    public void setPausedState(PauseReason reason) {
        videoPlayer.pause();
        playing = false;
        pauseReason = reason;
        // Only a user-initiated pause sets userPaused. BACKGROUNDED and other reasons leave it
        // false.
        userPaused = reason == PauseReason.USER_INITIATED;
        statusLabel.set("Paused");
    }

    public void pauseForBackground() {
        setPausedState(PauseReason.BACKGROUNDED);
    }

    /**
     * Clears the flags and the resume point without touching the player, the labels or the display
     * mode.
     */
    public void resetState() {
        playing = false;
        userPaused = false;
        autoResume = false;
        wasPlaying = false;
        resumePosition = 0;
        pauseReason = null;
    }
}
