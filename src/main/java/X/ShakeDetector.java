/*
 * Registers an accelerometer listener at UI rate and counts readings whose total acceleration is
 * over 2.7 g, keeping at least 500 ms between counted shakes.
 */
package X;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Counts shakes: accelerations over 2.7 g at least 500 ms apart. */
public final class ShakeDetector implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor sensor;
    public long lastShakeTime;
    public int shakeCount;

    public void start(Context context) {
        // Once a sensor is registered, a second start does nothing; with no accelerometer, sensor
        // stays null and a later start tries again.
        if (sensor != null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by standard gravity gives g: values (0, 0, 29.4) m/s² make about 3.0 g, which
        // counts as a shake.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Event timestamps are nanoseconds, so dividing by 1,000,000 gives ms.
        long now = event.timestamp / 1000000L;
        // With lastShakeTime at 0, the first strong reading counts once its timestamp is 500 ms or
        // more; a second strong reading 300 ms after a counted one is ignored.
        if (Math.sqrt(x * x + y * y + z * z) > 2.7 && now - lastShakeTime >= 500L) {
            lastShakeTime = now;
            shakeCount++;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
