/*
 * Compares the current looper with the handler's looper to decide whether a task can run inline.
 */
package X;

import android.os.Handler;
import android.os.Looper;

/** A UiExecutor over a handler of the UI thread. */
public final class HandlerUiExecutor implements UiExecutor {
    public final Handler handler;

    public HandlerUiExecutor(Handler handler) {
        this.handler = handler;
    }

    public boolean isCurrentThread() {
        return Looper.myLooper() == handler.getLooper();
    }

    @Override
    public void execute(Runnable task) {
        // execute runs inline on the handler's thread, so its task can run before tasks already
        // posted. schedule always posts and returns the wrapper as its cancel handle.
        if (isCurrentThread()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    @Override
    public Cancelable schedule(Runnable task) {
        HandlerRunnable runnable = new HandlerRunnable(handler, task);
        handler.post(runnable);
        return runnable;
    }
}
