/*
 * Asks StatFs for the bytes available to the app on the partition that holds path.
 */
package X;

import android.os.StatFs;

/** Free space on the device's partitions. */
public final class DiskStats {
    public long getAvailableBytes(String path) {
        return new StatFs(path).getAvailableBytes();
    }
}
