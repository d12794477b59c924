/*
 * Pairs a connection's executor with its socket; the socket is volatile, so a value set on one
 * thread is seen on others.
 */
package X;

import java.net.Socket;

/** An opened server connection (null until open) and the executor its I/O runs on. */
public final class ConnectionHandle {
    public final ConnectionExecutor executor;
    public volatile Socket socket;

    public ConnectionHandle(ConnectionExecutor executor) {
        this.executor = executor;
    }
}
