/*
 * On each broadcast, stores the current received and sent byte totals for this app's uid,
 * overwriting the previous values.
 */
package com.facebook.lite.datausage;

import X.StringLocalizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Process;

/** Records the app's network bytes so far, when data usage tracking has enabled it. */
public class DataUsageBroadCastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int uid = Process.myUid();
        // TrafficStats counts bytes since boot and returns UNSUPPORTED, which is -1, on devices
        // without these stats. That -1 is stored as is.
        StringLocalizer.putLong("data_usage_rx_bytes", TrafficStats.getUidRxBytes(uid));
        StringLocalizer.putLong("data_usage_tx_bytes", TrafficStats.getUidTxBytes(uid));
    }
}
