/*
 * Because run is synchronous, an exception from a task propagates straight back to whoever handed
 * it over.
 */
package X;

/** Runs the event hub's messages at once on the thread that hands them over. */
public final class DefaultEventSink implements ThreadSink {
    /** When set, the login hub reuses AppContext's shared sink instead. */
    public static volatile boolean useDefault;

    @Override
    public void run(Runnable task) {
        task.run();
    }
}
