/*
 * start enables callbacks only when the sensor can report, otherwise orientation keeps its last
 * value; stop disables them; each callback stores the angle in a volatile field read from other
 * threads.
 */
package X;

import android.content.Context;
import android.view.OrientationEventListener;

/** The device's orientation in degrees while it is tracked; -1 when unknown. */
public final class OrientationTracker extends OrientationEventListener {
    public volatile int orientation = ORIENTATION_UNKNOWN;

    public OrientationTracker(Context context) {
        super(context);
    }

    public void start() {
        if (canDetectOrientation()) {
            enable();
        }
    }

    public void stop() {
        disable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
    }
}
