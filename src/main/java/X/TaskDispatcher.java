/*
 * Wraps each task so it first sets the running pool thread's priority.
 */
package X;

import android.os.Process;

/** Runs tasks on the provider's executor at the given thread priority. */
public final class TaskDispatcher {
    public final ExecutorProvider executorProvider;
    public final int priority;

    public TaskDispatcher(ExecutorProvider executorProvider, int priority) {
        this.executorProvider = executorProvider;
        this.priority = priority;
    }

    public void submit(Runnable task) {
        executorProvider.get().execute(() -> {
            // The priority isn't restored afterwards, so the pool thread keeps it for later tasks
            // unless they set their own.
            Process.setThreadPriority(priority);
            task.run();
        });
    }
}
