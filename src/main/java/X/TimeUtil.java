package X;

/** The app's clock: milliseconds since the process started (startNanos, a System.nanoTime value). */
public final class TimeUtil {
    public static long startNanos = System.nanoTime();

    public static long now() {
        return elapsed(System.nanoTime());
    }

    /** The time of a System.nanoTime stamp in ms since process start; negative if before it. */
    public static long elapsed(long nanoTime) {
        return (nanoTime - startNanos) / 1000000L;
    }
}
