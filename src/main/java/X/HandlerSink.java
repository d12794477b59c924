/*
 * Starts the given thread and posts to its looper. The start comes first because getLooper waits
 * only for a running thread and gives null otherwise.
 */
package X;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs tasks on its own handler thread, started here. */
public final class HandlerSink {
    public final Handler handler;

    public HandlerSink(HandlerThread thread) {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
