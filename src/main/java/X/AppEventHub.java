/*
 * Singleton holding a lock object and a listener field for other code to set.
 */
package X;

/** The app-wide event hub: its one listener is the process's EventHub. */
public final class AppEventHub {
    public static final AppEventHub INSTANCE = new AppEventHub();
    public final Object lock = new Object();
    public EventHub listener;
}
