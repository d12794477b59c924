/*
 * cancel sets the flag and then removes any pending posts of this wrapper from the handler.
 */
package X;

import android.os.Handler;

/** A task posted to a handler that is skipped and removed once cancelled. */
public final class HandlerRunnable implements Runnable, Cancelable {
    public final Handler handler;
    public final Runnable task;
    public volatile boolean cancelled;

    public HandlerRunnable(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        // The flag also covers a run already taken off the queue when cancel arrives.
        if (!cancelled) {
            task.run();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(this);
    }
}
