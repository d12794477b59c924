/*
 * Non-final, so a subclass can supply a different executor by overriding get.
 */
package X;

import java.util.concurrent.Executor;

/** Gives the executor for deferred start-up work: the app's background thread. */
public class ExecutorProvider {
    public Executor get() {
        return BackgroundExecutor.INSTANCE;
    }
}
