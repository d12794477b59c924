/*
 * Sets up a ScaleGestureDetector for photo zoom; call configure on each new detector before it
 * handles touches.
 */
package X;

import android.view.ScaleGestureDetector;

public final class ScaleDetectorHelper {
    // Double tap is the photo view's own zoom, so the detector's double-tap-and-drag scaling is off.
    public static void configure(ScaleGestureDetector detector) {
        detector.setQuickScaleEnabled(false);
    }
}
