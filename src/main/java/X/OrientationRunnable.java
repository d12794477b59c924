/*
 * A Runnable meant to be posted: it requests the given orientation from the video view's activity,
 * then sets the given layout params on the player's inner VideoView.
 */
package X;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.lite.widget.FbVideoView;

/** Turns the activity to an orientation and lays the video out over its view. */
public final class OrientationRunnable implements Runnable {
    public final FbVideoView view;
    public final ScreenOrientation orientation;
    public final FrameLayout.LayoutParams layoutParams;

    public OrientationRunnable(FbVideoView view, ScreenOrientation orientation, FrameLayout.LayoutParams layoutParams) {
        this.view = view;
        this.orientation = orientation;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        // Only an Activity context can take the request; any other context skips it, but the
        // layout params below are applied either way.
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(orientation.requested);
        }
        view.videoPlayer.getVideoView().setLayoutParams(layoutParams);
    }
}
