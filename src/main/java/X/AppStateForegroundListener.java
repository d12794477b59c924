/*
 * Takes the current logger while holding its lock and updates it outside the lock, so the file
 * write does not hold the shared lock; with no logger, nothing is recorded.
 */
package X;

/** Records the app's foreground state in the app state log, when there is one. */
public final class AppStateForegroundListener implements ForegroundTracker.Listener {
    @Override
    public void onForegroundChanged(boolean foreground) {
        AppStateLogger logger;
        synchronized (AppStateLogger.lock) {
            logger = AppStateLogger.current;
        }
        if (logger != null) {
            logger.update("foreground", foreground);
        }
    }
}
