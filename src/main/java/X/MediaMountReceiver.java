/*
 * Sets a volatile flag from media broadcasts.
 */
package X;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Keeps whether removable storage is mounted. */
public final class MediaMountReceiver extends BroadcastReceiver {
    public static volatile boolean mounted = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than ACTION_MEDIA_MOUNTED clears it; before any broadcast it is assumed
        // mounted.
        mounted = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
    }
}
