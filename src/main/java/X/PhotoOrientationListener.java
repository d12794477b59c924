/*
 * Maps each reported angle to a quarter turn and rotates the photo when the quarter changes.
 */
package X;

import android.content.Context;
import android.view.OrientationEventListener;

import com.facebook.lite.photoview.PhotoView;

/**
 * Keeps a photo upright while the device turns: each change to another quarter turn rotates the
 * photo back by the same angle, animated.
 */
public final class PhotoOrientationListener extends OrientationEventListener {
    public final PhotoView view;
    public int quarter = -1;

    public PhotoOrientationListener(PhotoView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // 44 gives 0, 45 gives 1, and 359 gives 0 because 404 / 90 is 4.
        int current = (degrees + 45) / 90 % 4;
        // The first reading only records the quarter.
        if (quarter != -1 && current != quarter) {
            // The shorter way round: a change from 0 to 3 is one quarter back, not three forward.
            int turns = (current - quarter + 4) % 4;
            // Quarter 0 to 1 rotates by -90, 0 to 2 by -180, and 0 to 3 by +90.
            view.rotateBy(turns == 3 ? 90.0F : -90.0F * turns, true);
        }
        quarter = current;
    }
}
