/*
 * Wraps Android Trace sections with a per-thread count, so that stop never ends more sections than
 * begin opened.
 */
package X;

import android.os.Trace;

/** Trace sections for the system tracer; PerfMonitor.end closes the section begun here. */
public final class Tracer {
    /**
     * Each thread gets its own one-element array, so the count changes in place without boxing.
     */
    private static final ThreadLocal<int[]> depth = ThreadLocal.withInitial(() -> new int[1]);

    public static void begin() {
        Trace.beginSection("lite");
        depth.get()[0]++;
    }

    public static void stop() {
        // A stop with no open section counted is skipped. This keeps a stray stop from ending a
        // section this class did not begin.
        if (depth.get()[0] > 0) {
            depth.get()[0]--;
            Trace.endSection();
        }
    }

    /** Closes every section still open on this thread. */
    public static void flush() {
        // Each pass goes through stop, so the count and the system sections fall together. For
        // example, a count of 3 ends three sections.
        while (depth.get()[0] > 0) {
            stop();
        }
    }
}
