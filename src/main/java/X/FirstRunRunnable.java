/*
 * Adapts FirstRunTask to Runnable so the scheduler can run it, and run only delegates.
 */
package X;

/** Runs a first-run task on the task scheduler. */
public final class FirstRunRunnable implements Runnable {
    public final FirstRunTask task;

    public FirstRunRunnable(FirstRunTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
