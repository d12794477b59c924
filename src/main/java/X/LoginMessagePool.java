/*
 * Runs submitted tasks one at a time, in submission order, on a single thread named
 * "login-message", created when the first task arrives.
 */
package X;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One thread for the login message's preparation, the early connection and other start-up work. */
public final class LoginMessagePool {
    public static final LoginMessagePool INSTANCE = new LoginMessagePool();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "login-message");
        // A daemon thread does not hold up the process's exit.
        thread.setDaemon(true);
        return thread;
    });

    public void submit(Runnable task) {
        executor.execute(task);
    }
}
