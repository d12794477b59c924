/*
 * Registers a wrapper with ForegroundTracker that forwards only the chosen direction of change to
 * the listener.
 */
package X;

/** Binds a listener to the app's foreground changes: to coming to the foreground, going to the background or both. */
public final class ListenerBinder {
    public static final ListenerBinder INSTANCE = new ListenerBinder();

    public void bind(ForegroundTracker.Listener listener, boolean onForeground, boolean onBackground) {
        // Each call adds a new wrapper, so binding the same listener twice calls it twice per
        // change; with both flags false it is never called.
        ForegroundTracker.listeners.add(foreground -> {
            if (foreground ? onForeground : onBackground) {
                listener.onForegroundChanged(foreground);
            }
        });
    }
}
