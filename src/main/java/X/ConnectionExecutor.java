/*
 * Runs tasks one at a time, in submission order, on a single daemon thread named connection. The
 * thread is created with the first task, and being a daemon it does not hold the JVM open.
 */
package X;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One thread for a server connection's I/O. */
public final class ConnectionExecutor implements Executor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "connection");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
