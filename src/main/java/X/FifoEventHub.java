/*
 * Adds nothing to BufferedEventHub and passes the sink and limit straight through.
 */
package X;

/** The process event hub's plain queue, in arrival order. */
public final class FifoEventHub extends BufferedEventHub {
    public FifoEventHub(EventSink sink, int limit) {
        super(sink, limit);
    }
}
