/*
 * A single daemon thread runs the submitted tasks in order.
 */
package X;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs its tasks one at a time on a background thread. */
public final class TaskQueue {
    private final ExecutorService executor;

    public TaskQueue(String name) {
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            // As a daemon, the thread doesn't keep the JVM from exiting while tasks are pending.
            thread.setDaemon(true);
            return thread;
        });
    }

    public Future<?> submit(Runnable task) {
        // An exception thrown by a task is caught in its Future, and the thread goes on to the
        // next task.
        return executor.submit(task);
    }
}
