/*
 * Static device queries. The density is read from the system resources, so a 320 dpi screen gives
 * 2.0.
 */
package com.facebook.lite.common;

import android.content.res.Resources;

/** Facts about the device the app runs on. */
public class AndroidDeviceUtil {
    /** Pixels per density-independent pixel of the screen. */
    public static double getDensityMultiplier() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
