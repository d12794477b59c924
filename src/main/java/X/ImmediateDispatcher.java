/*
 * A zero or negative delay runs the task inline. Any other delay posts it to the main looper after
 * converting to milliseconds.
 */
package X;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/** Runs a task with no delay at once on the caller's thread; a delayed one on the main thread. */
public final class ImmediateDispatcher implements EventDispatcher {
    public static final ImmediateDispatcher INSTANCE = new ImmediateDispatcher();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void schedule(Runnable task, long delay, TimeUnit unit) {
        if (delay <= 0) {
            task.run();
        } else {
            // toMillis truncates, so 500 microseconds becomes 0 ms and the task is still posted
            // rather than run inline.
            handler.postDelayed(task, unit.toMillis(delay));
        }
    }
}
