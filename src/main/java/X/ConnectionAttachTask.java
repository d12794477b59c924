/*
 * Wraps manager.attach(client) as a Runnable, so the attach can be queued on the session's
 * dispatcher.
 */
package X;

/** Attaches the connection to the session, on the session's thread. */
public final class ConnectionAttachTask implements Runnable {
    public final ConnectionManager manager;
    public final ClientSession client;

    public ConnectionAttachTask(ConnectionManager manager, ClientSession client) {
        this.manager = manager;
        this.client = client;
    }

    @Override
    public void run() {
        manager.attach(client);
    }
}
