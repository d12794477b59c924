/*
 * The callable behind the early connection's future: the future's value is the socket, and any
 * exception goes into the shared reference instead.
 */
package X;

import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Runs the early connection; a failure is kept in the error reference and gives no socket. */
public final class EarlyConnectionCallable implements Callable<Socket> {
    public final EarlyConnectionTask task;
    public final AtomicReference<Throwable> error;

    public EarlyConnectionCallable(EarlyConnectionTask task, AtomicReference<Throwable> error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public Socket call() {
        try {
            return task.connect();
        } catch (Exception e) {
            // Storing the error rather than rethrowing it means the future completes normally with
            // null, so readers must check the error reference.
            error.set(e);
            return null;
        }
    }
}
