/*
 * A subclass of FbVideoView that exposes the player's position and stop through static helpers. It
 * starts playing by itself on prepare when the player's autoStart is set.
 */
package X;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.facebook.lite.widget.FbVideoView;

/** A video played inline in the page; it starts itself once prepared. */
public class VideoPlayer extends FbVideoView {
    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int readPosition(VideoPlayer player) {
        return player.videoPlayer.getCurrentPosition();
    }

    /**
     * Stops the underlying VideoView outright and clears playing. By contrast, pauseInline keeps
     * the loaded video so it can be resumed later.
     */
    public static void releaseResources(VideoPlayer player) {
        player.videoPlayer.getVideoView().stopPlayback();
        player.playing = false;
    }

    public void pauseInline() {
        videoPlayer.pause();
        playing = false;
    }

    @Override
    public void onMediaPrepared(MediaPlayer mediaPlayer) {
        // Reached from the prepared listener that FbVideoView sets up. Without autoStart, the
        // video stays prepared but idle until resumePlayback is called.
        if (videoPlayer.autoStart) {
            resumePlayback();
        }
    }
}
