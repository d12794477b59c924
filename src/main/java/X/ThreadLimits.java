/*
 * Reads the processor count once, when an instance is made.
 */
package X;

/** How many threads the app's schedulers may run at once: one per core. */
public final class ThreadLimits {
    public final int maxThreads = Runtime.getRuntime().availableProcessors();
}
