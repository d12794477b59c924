/*
 * This field is volatile so that the long offset written on one thread is read whole on other
 * threads.
 */
package X;

/** System.nanoTime at process start (nanoTime minus TimeUtil.now), set by initUptimeReporter. */
public final class UptimeTracker {
    public static volatile long startOffsetNanos;
}
