/*
 * Extends the platform MediaController with one flag, exposed through isFullScreenLocked, and a
 * release method that hides the controller and empties it.
 */
package X;

import android.content.Context;
import android.widget.MediaController;

/** The platform's play/pause and seek controls; while fullScreenLocked is set the orientation stays. */
public final class VideoMediaController extends MediaController {
    /**
     * A plain public field set from outside this class. The class itself only reads it back.
     */
    public boolean fullScreenLocked;

    public VideoMediaController(Context context) {
        super(context);
    }

    public boolean isFullScreenLocked() {
        return fullScreenLocked;
    }

    // Hides the controls and drops their views; the next anchoring builds new ones.
    public void release() {
        hide();
        removeAllViews();
    }
}
