/*
 * Both stamps are equal, so any load duration computed from them is zero.
 */
package X;

/** The secondary dex load (System.nanoTime stamps). The apk has none, so the load starts and ends at process start. */
public final class DexLoadState {
    public static long loadStartTime = TimeUtil.startNanos;
    public static long loadEndTime = TimeUtil.startNanos;
    public static boolean unpacked;
}
