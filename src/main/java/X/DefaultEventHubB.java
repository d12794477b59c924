package X;

/** The process event hub's plain queue, in arrival order. */
public final class DefaultEventHubB extends BufferedEventHub {
    public DefaultEventHubB(EventSink sink, int limit) {
        super(sink, limit);
    }
}
