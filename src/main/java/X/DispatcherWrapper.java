/*
 * Decorates another dispatcher, wrapping each task so that a RuntimeException becomes a soft
 * report instead of escaping to that dispatcher.
 */
package X;

import java.util.concurrent.TimeUnit;

/** Hands tasks to a dispatcher; a task that throws is reported and does not stop the ones after it. */
public final class DispatcherWrapper implements EventDispatcher {
    public final EventDispatcher dispatcher;

    public DispatcherWrapper(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void schedule(Runnable task, long delay, TimeUnit unit) {
        dispatcher.schedule(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                CrashReporter.INSTANCE.softReport((short) 624, "Event task failed", e);
            }
        }, delay, unit);
    }
}
