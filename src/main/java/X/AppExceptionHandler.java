/*
 * Reads the current state logger while holding its lock, then updates it outside the lock; update
 * rewrites the file at once. With no logger registered, nothing is recorded.
 */
package X;

/** Marks the app state log as crashed, with the error, when the process dies of an uncaught exception. */
public final class AppExceptionHandler implements HandlerRegistry.Handler {
    public static AppExceptionHandler instance;

    @Override
    public void onCrash(Thread thread, Throwable error) {
        AppStateLogger logger;
        synchronized (AppStateLogger.lock) {
            logger = AppStateLogger.current;
        }
        if (logger != null) {
            logger.update("status", "crashed: " + error);
        }
    }
}
