package X;

/** Where the event hub's messages are handed to be run. */
public interface ThreadSink {
}
