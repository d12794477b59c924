/*
 * Measures ms from startNanos, which is set when this class is first loaded.
 */
package X;

/** The app's clock: milliseconds since the process started (startNanos, a System.nanoTime value). */
public final class TimeUtil {
    public static long startNanos = System.nanoTime();

    /** Marks the time the app reached a stage of its life. */
    public static void markStage(AppLifecycleStage stage) {
        ProfiloLogger.markNamed(ProfiloLogger.get(), stage.name(), now(), null, null);
    }

    public static long now() {
        return elapsed(System.nanoTime());
    }

    /** The time of a System.nanoTime stamp in ms since process start; negative if before it. */
    public static long elapsed(long nanoTime) {
        // Integer division truncates toward zero: 2,500,000 ns after start gives 2, and 1,500,000
        // ns before it gives -1.
        return (nanoTime - startNanos) / 1000000L;
    }
}
