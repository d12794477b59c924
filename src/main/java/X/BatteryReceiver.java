/*
 * Turns battery broadcasts into two static volatile values that any thread can read: a percentage
 * and a charging flag.
 */
package X;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/** Keeps the battery level (percent) and whether it charges. */
public final class BatteryReceiver extends BroadcastReceiver {
    /**
     * Stays -1 until the first broadcast arrives.
     */
    public static volatile int level = -1;
    public static volatile boolean charging;

    @Override
    public void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // Missing or invalid extras give -1; otherwise integer division yields the percent, e.g.
        // raw 45 of scale 50 gives 90, and raw 1 of 3 gives 33.
        level = raw < 0 || scale <= 0 ? -1 : raw * 100 / scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging too.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
