/*
 * Offers four ways to run work, through one shared instance. Posts go to the main looper at once;
 * low-priority posts wait until that looper's queue is idle. Executed tasks run in parallel on a
 * cached pool, serial tasks in order on one thread, and scheduled tasks after their delay on one
 * more thread.
 */
package X;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the renderer's events and the app's small tasks: posted events run on the UI thread (low
 * priority ones once it is idle), executed tasks on a background pool, serial ones one at a time.
 */
public final class RenderEventBus {
    public static final RenderEventBus INSTANCE = new RenderEventBus();

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts new threads as needed and reuses idle ones, so parallel tasks are not
     * bounded here.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ExecutorService serial = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public void post(Runnable event) {
        handler.post(event);
    }

    public void postLowPriority(Runnable event) {
        // Runs on the main thread the next time its queue has nothing ready.
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            event.run();
            // Returning false removes the idle handler, so the event runs once rather than at
            // every idle.
            return false;
        });
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    public void executeSerial(Runnable task) {
        serial.execute(task);
    }

    /**
     * All scheduled tasks share one thread, so a long task delays the ones due after it.
     */
    public void schedule(Runnable task, long delay, TimeUnit unit) {
        scheduler.schedule(task, delay, unit);
    }
}
