/*
 * Shared state for a connection manager: a lock that the implementation holds around client and
 * clientPending, a started flag, a config and a listener. Subclasses decide how start and attach
 * use them.
 */
package X;

/**
 * Brings the session's server connection up. The session may come later than the start: it is then
 * attached, on its own thread, once it is set.
 */
public abstract class ConnectionManager {
    /** Told when the session's input is ready for the connection. */
    public interface Listener {
        void attach(InputDispatcher dispatcher);
    }

    public final Object lock = new Object();
    public final MarkerParams config = new MarkerParams();
    /**
     * Volatile, so other threads see that start was called.
     */
    public volatile boolean started;
    public ClientSession client;
    public boolean clientPending;
    public Listener listener;

    public abstract void start();

    /** Joins the connection to the session. */
    public abstract void attach(ClientSession client);
}
