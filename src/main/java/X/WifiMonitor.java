/*
 * A static subscriber count shared by all instances, plus a per-instance slot for the WifiManager.
 */
package X;

import android.net.wifi.WifiManager;

/** Reads the wifi state for its subscribers while the main screen lives. */
public final class WifiMonitor {
    public static int subscriberCount;
    public WifiManager wifiManager;
}
