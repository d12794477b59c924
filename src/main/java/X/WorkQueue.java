/*
 * A thread-safe counter of in-flight work with a list of deferred tasks. Every begin must be
 * matched by exactly one end, or the count never returns to zero.
 */
package X;

import java.util.ArrayList;
import java.util.List;

/** Counts the work in flight; tasks waiting for idle run once it drops to none. */
public final class WorkQueue {
    private int inFlight;
    private final List<Runnable> idleTasks = new ArrayList<>();

    public synchronized boolean isIdle() {
        return inFlight == 0;
    }

    public void runWhenIdle(Runnable task) {
        synchronized (this) {
            if (inFlight > 0) {
                idleTasks.add(task);
                return;
            }
        }
        // The task runs outside the lock, so a slow task does not block begin and end calls on
        // other threads.
        task.run();
    }

    public synchronized void begin() {
        inFlight++;
    }

    public void end() {
        List<Runnable> ready;
        synchronized (this) {
            // Only the end that brings the count to zero drains the list. For example, begin,
            // begin, end leaves the count at 1 and the tasks keep waiting.
            if (--inFlight > 0 || idleTasks.isEmpty()) {
                return;
            }
            // The list is copied and cleared under the lock, so each waiting task is handed out
            // exactly once. The copy is then run outside the lock.
            ready = new ArrayList<>(idleTasks);
            idleTasks.clear();
        }
        for (Runnable task : ready) {
            task.run();
        }
    }
}
