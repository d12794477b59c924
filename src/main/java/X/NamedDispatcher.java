/*
 * Wraps a HandlerThread and posts delayed tasks to it, starting the thread and creating the
 * handler on the first schedule.
 */
package X;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.TimeUnit;

/** Runs tasks on its own thread, with the given name and priority, started on first use. */
public final class NamedDispatcher implements EventDispatcher {
    private final HandlerThread thread;
    private Handler handler;

    public NamedDispatcher(String name, int priority) {
        this.thread = new HandlerThread(name, priority);
    }

    @Override
    public synchronized void schedule(Runnable task, long delay, TimeUnit unit) {
        // Synchronized so the thread starts exactly once; getLooper waits until the thread's
        // looper is ready.
        if (handler == null) {
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        // The delay is converted to milliseconds, so sub-millisecond delays round down to zero.
        handler.postDelayed(task, unit.toMillis(delay));
    }
}
