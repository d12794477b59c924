/*
 * Runs submitted tasks one after another on a single daemon thread, counting each one in the work
 * queue.
 */
package X;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Renders the page's work off the UI thread, one task at a time. */
public final class RenderWorker {
    public final WorkQueue queue = new WorkQueue();
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "render_worker");
        // A daemon thread does not keep the process's Java runtime alive.
        t.setDaemon(true);
        return t;
    });

    public void submit(Runnable task) {
        // Counted before queuing, and ended in finally, so a task that throws still balances the
        // count.
        queue.begin();
        thread.execute(() -> {
            try {
                task.run();
            } finally {
                queue.end();
            }
        });
    }

    public static void shutdown(RenderWorker worker) {
        // Tasks already queued still run; the thread exits after them.
        worker.thread.shutdown();
    }
}
