/*
 * Forwards each delivered event to the shared EventLogger with no priority.
 */
package X;

/** Where the event hub delivers its events: the analytics event logger. */
public final class EventSink {
    public void accept(Object event) {
        EventLogger.INSTANCE.log(event, null);
    }
}
