/*
 * Bundles what a caller needs to use the early connection: the future to wait on, the handle that
 * receives the socket and the shared error reference.
 */
package X;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/** The early connection: its future (the socket, or null with the error set) and its handle. */
public final class EarlyConnectionHandle {
    public final FutureTask<?> future;
    public final ConnectionHandle handle;
    public final AtomicReference<Throwable> error;

    public EarlyConnectionHandle(FutureTask<?> future, ConnectionHandle handle, AtomicReference<Throwable> error) {
        this.future = future;
        this.handle = handle;
        this.error = error;
    }
}
