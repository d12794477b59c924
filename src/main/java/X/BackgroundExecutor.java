/*
 * Wraps a single-thread executor whose one worker lowers its own priority to background before
 * running tasks. Tasks therefore run one at a time, in the order they were submitted.
 */
package X;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background-priority thread for deferred start-up work. */
public final class BackgroundExecutor implements Executor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService pool = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(() -> {
            // Set inside the thread's own run, because setThreadPriority changes the priority of
            // the thread that calls it.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "lite-background");
        // A daemon thread, so tasks still waiting do not keep the process from exiting.
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
