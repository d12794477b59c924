/*
 * Owns a VideoView built from the given context and forwards playback calls to it; autoStart must
 * be set before setVideoPath to start that video.
 */
package X;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/** Wraps the platform VideoView a video view plays through, and the MediaPlayer it prepared. */
public final class PlatformVideoPlayer {
    public final VideoView videoView;
    public MediaPlayer mediaPlayer;
    public boolean autoStart;

    public PlatformVideoPlayer(Context context) {
        videoView = new VideoView(context);
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    /** With autostart on, the player starts as soon as the video is prepared. */
    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
        if (autoStart) {
            // Calling start right after setVideoPath is allowed: VideoView holds the request until
            // its player is prepared.
            videoView.start();
        }
    }

    public void setPlayerListener(PlayerListener listener) {
        // One listener takes both the completion and the error callbacks.
        videoView.setOnCompletionListener(listener);
        videoView.setOnErrorListener(listener);
    }

    // Fixes the size of the surface the video is drawn on.
    public void setVideoSize(int width, int height) {
        videoView.getHolder().setFixedSize(width, height);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getCurrentPosition() {
        // Positions and duration are in milliseconds, as VideoView reports them.
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }
}
