/*
 * Captures manufacturer and model as one string, the SDK level and the screen density at
 * construction; none of them change afterwards.
 */
package X;

import android.content.Context;
import android.os.Build;

/** The device's model, OS level and screen density. */
public final class DeviceInfoProvider {
    public final String model = Build.MANUFACTURER + " " + Build.MODEL;
    public final int sdkLevel = Build.VERSION.SDK_INT;
    public final int densityDpi;

    public DeviceInfoProvider(Context context) {
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }
}
