/*
 * Runs one-off and fixed-rate tasks on a single daemon thread named lite-tasks, so tasks never run
 * at once and a slow one delays the rest.
 */
package X;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** One background thread for one-off and periodic app tasks. */
public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "lite-tasks");
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Runnable task) {
        // If a task throws here, the executor replaces its worker thread.
        executor.execute(task);
    }

    public void schedulePeriodic(Runnable task, long initialDelay, long period, TimeUnit unit) {
        // Runs never overlap; if one run throws, later runs of that task are cancelled without
        // notice.
        executor.scheduleAtFixedRate(task, initialDelay, period, unit);
    }
}
