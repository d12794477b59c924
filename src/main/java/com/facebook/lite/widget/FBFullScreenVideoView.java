/*
 * A full-screen video view built on FbVideoView that turns on autostart and reads three GateKeeper
 * switches when constructed. resetPlayback runs only while pendingReset is set. It settles the
 * pause state, logs the position, releases the media controller, clears sources and labels, then
 * posts a ResetRunnable. onMediaPrepared wires the seek bar and player listener, and on the first
 * prepare only it sets up the controls and starts playback. Layout changes push the video view's
 * size to the player, and landscape requests post an orientation change unless full screen is
 * locked.
 */
package com.facebook.lite.widget;

import X.GateKeeper;
import X.VideoPlaybackLogger;
import X.VideoVolumeController;
import X.VideoFlags;
import X.PauseReason;
import X.ViewBackgrounds;
import X.ScreenOrientation;
import X.OrientationRunnable;
import X.PlayerListener;
import X.DisplayMode;
import X.ResetRunnable;
import X.GestureListener;
import X.TouchListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.util.Collections;

public class FBFullScreenVideoView extends FbVideoView {
    public int lastHeight;
    public int lastWidth;
    public int pendingFlags;
    public int pendingValue;
    public int retryCount;
    public boolean stateFlag;
    public boolean isLiveStream;

    public FBFullScreenVideoView(Context context) {
        super(context);
        initFlags();
    }

    public FBFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlags();
    }

    public FBFullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFlags();
    }

    /**
     * Every constructor calls this, so all three paths get autostart and the same gate values,
     * each read with false as its default.
     */
    private void initFlags() {
        this.videoPlayer.setAutoStart(true);
        this.controlsEnabled = GateKeeper.getBoolean(1847, false);
        this.gestureEnabled = GateKeeper.getBoolean(1848, false);
        this.isLiveStream = GateKeeper.getBoolean(1845, false);
    }

    public final void resetPlayback() {
        // getAndSet(false) clears the pending flag atomically, so a repeated or concurrent call
        // does nothing until the flag is set again.
        if (this.pendingReset.getAndSet(false)) {
            if (this.videoUrl != null && this.videoUrl.length() > 0) {
                VideoVolumeController.currentUrl = this.videoUrl;
            }
            // A player that is running and not user-paused is paused, directly on the system
            // player or through setPausedState otherwise; if the user had paused, resumePlayback
            // runs instead.
            if (this.videoPlayer.isPlaying() && !this.userPaused) {
                if (VideoFlags.useSystemPlayer) {
                    this.videoPlayer.pause();
                } else {
                    setPausedState(PauseReason.USER_INITIATED);
                }
            } else if (this.userPaused) {
                resumePlayback();
            }
            // The real position is logged only while it is below the duration; at or past the end
            // 0 is logged, e.g. position 30000 with duration 30000 logs 0.
            int currentPosition = 0;
            if (this.videoPlayer.getCurrentPosition() < this.videoPlayer.getDuration()) {
                currentPosition = this.videoPlayer.getCurrentPosition();
            }
            VideoPlaybackLogger.logPosition(this.videoUrl, currentPosition);
            resetState();
            if (this.mediaController != null) {
                unbindController();
                this.mediaController.release();
            }
            FbVideoView.setPreparing(this, true);
            this.lastSeekOffset = -1.0f;
            this.sources.set(Collections.emptyList());
            this.statusLabel.set("Unset");
            this.tagLabel.set("");
            // The restart itself is posted to the view's queue through ResetRunnable, so it runs
            // only after every field above has been cleared.
            post(new ResetRunnable(this));
        }
    }

    public int getCurrentPosition() {
        return this.videoPlayer.getCurrentPosition();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only when layout actually changed is the player given the inner video view's current
        // width and height.
        if (changed) {
            this.videoPlayer.setVideoSize(this.videoPlayer.getVideoView().getWidth(), this.videoPlayer.getVideoView().getHeight());
        }
    }

    @Override
    public void setLandscapeLayout(boolean reverse) {
        // mediaController is dereferenced here, so it must exist; while full screen is locked the
        // request is ignored and orientation keeps its old value.
        if (!this.mediaController.isFullScreenLocked()) {
            ScreenOrientation orientation = reverse ? ScreenOrientation.REVERSE_LANDSCAPE : ScreenOrientation.LANDSCAPE;
            // MATCH_PARENT in both directions, with no margins.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            // The layout change is posted, but the orientation field is set at once, so the field
            // can briefly lead the applied layout.
            post(new OrientationRunnable(this, orientation, layoutParams));
            this.orientation = orientation;
        }
    }

    @Override
    public void setupGestureDetector(Context context) {
        // A null handler makes the detector use the calling thread's looper; touches on the inner
        // video view reach it through TouchListener.
        this.gestureDetector = new GestureDetector(context, new GestureListener(this), null);
        this.videoPlayer.getVideoView().setOnTouchListener(new TouchListener(this));
    }

    @Override
    public final void onMediaPrepared(MediaPlayer mediaPlayer) {
        if (this.controlsView != null) {
            // The seek bar is found inside controlsView by the platform id
            // mediacontroller_progress; when seekDisabled is set, its change listener is cleared
            // to null.
            this.seekBar = (SeekBar) this.controlsView.findViewById(getResources().getIdentifier("mediacontroller_progress", "id", "android"));
            SeekBar seekBar = this.seekBar;
            SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = this.seekDisabled ? null : this.seekListener;
            seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        }
        if (!VideoFlags.useSystemPlayer) {
            this.videoPlayer.setPlayerListener(new PlayerListener(this));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below API 17 the controls container is hidden.
            this.controlsContainer.setVisibility(View.GONE);
        }
        // firstRun limits this block to the first prepare, so a later prepare does not repeat
        // control setup, the start or the start log.
        if (this.firstRun) {
            this.firstRun = false;
            ViewBackgrounds.set(this.controlsContainer, new ColorDrawable(Color.TRANSPARENT));
            initControls();
            fadeControls(true, 1.0f);
            if (VideoFlags.autoPlay) {
                applyAudioState(true, true);
            }
            if (VideoFlags.useSystemPlayer) {
                this.videoPlayer.start();
            } else if (this.displayMode == DisplayMode.FULL_SCREEN && mediaPlayer != null) {
                try {
                    mediaPlayer.start();
                } catch (StringIndexOutOfBoundsException e) {
                    this.errorLogger.log(e.getMessage());
                }
            }
            VideoPlaybackLogger.logStart(this.videoUrl);
        }
    }

    @Override
    public boolean getOrientationChangeEnabled() {
        // Always true, so this view always accepts orientation changes.
        return true;
    }
}
