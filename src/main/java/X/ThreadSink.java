/*
 * A single method for handing a runnable to whatever thread runs it.
 */
package X;

/** Where the event hub's messages are handed to be run. */
public interface ThreadSink {
    void run(Runnable task);
}
