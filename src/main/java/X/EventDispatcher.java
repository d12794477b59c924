/*
 * Contract for running a task once after a delay in the given unit.
 */
package X;

import java.util.concurrent.TimeUnit;

/** Runs tasks after a delay. */
public interface EventDispatcher {
    void schedule(Runnable task, long delay, TimeUnit unit);
}
