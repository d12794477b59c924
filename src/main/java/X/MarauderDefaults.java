/*
 * apply puts the device model, brand and OS release in as report params under fixed names.
 */
package X;

import android.os.Build;

/** The device fields every crash report carries. */
public final class MarauderDefaults {
    public void apply() {
        ReportConfig.putParam("device_model", Build.MODEL);
        ReportConfig.putParam("device_brand", Build.BRAND);
        ReportConfig.putParam("os_version", Build.VERSION.RELEASE);
    }
}
