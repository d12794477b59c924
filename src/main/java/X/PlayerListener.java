/*
 * Maps the player's end to a COMPLETED pause on the video view, and an error to an "Error" label
 * plus a log line with both codes.
 */
package X;

import android.media.MediaPlayer;

import com.facebook.lite.widget.FbVideoView;

/** Passes the player's completion and errors to its video view. */
public final class PlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public final FbVideoView view;

    public PlayerListener(FbVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        view.setPausedState(PauseReason.COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        view.statusLabel.set("Error");
        view.errorLogger.log("player error " + what + "/" + extra);
        // Returning true marks the error handled, so VideoView does not then call onCompletion.
        return true;
    }
}
