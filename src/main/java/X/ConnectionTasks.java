/*
 * Shared connection state: one executor for all connection work, and the attempt currently in
 * flight, which later attempts can wait on.
 */
package X;

import java.util.concurrent.FutureTask;

/** The connection's executor, and a connection attempt already under way (null when none). */
public final class ConnectionTasks {
    public static final ConnectionExecutor executor = new ConnectionExecutor();
    public static volatile FutureTask<?> pendingTask;
}
