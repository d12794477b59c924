/*
 * Stops a video view's playback in a set order.
 */
package X;

import android.view.View;

import com.facebook.lite.widget.FbVideoView;

/** The last step of a reset: stops the player and hides the video view. */
public final class ResetRunnable implements Runnable {
    public final FbVideoView view;

    public ResetRunnable(FbVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Playback stops before the player reference is dropped, so the stop reaches the live
        // player.
        view.videoPlayer.getVideoView().stopPlayback();
        view.videoPlayer.mediaPlayer = null;
        // GONE also frees the view's layout space, not just its pixels.
        view.setVisibility(View.GONE);
    }
}
