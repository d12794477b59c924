/*
 * Checks and clears the bound flag under the state's lock, so the connection is unbound at most
 * once for each binding.
 */
package X;

/** Ends the main screen's ForegroundService binding once its delay has passed. */
public final class ForegroundServiceUnbinder implements Runnable {
    public final ActivityState state;

    public ForegroundServiceUnbinder(ActivityState state) {
        this.state = state;
    }

    @Override
    public void run() {
        synchronized (state) {
            if (state.foregroundServiceBound) {
                ApplicationContextHolder.getContext().unbindService(state.foregroundServiceConnection);
                state.foregroundServiceBound = false;
            }
        }
    }
}
