/*
 * Makes a shake detector and an orientation tracker for one context; start registers the shake
 * listener, then starts orientation tracking.
 */
package X;

import android.content.Context;

/** The main screen's sensors: shake detection and device orientation. */
public final class SensorController {
    public final Context context;
    public final ShakeDetector shakeDetector = new ShakeDetector();
    public final OrientationTracker orientationTracker;

    public SensorController(Context context) {
        this.context = context;
        this.orientationTracker = new OrientationTracker(context);
    }

    public void start() {
        // Once its sensor is registered, the shake detector ignores a repeated start.
        shakeDetector.start(context);
        orientationTracker.start();
    }
}
