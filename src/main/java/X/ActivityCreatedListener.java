/*
 * Callback kept in ActivityListeners.listeners and run once the main screen has its session.
 */
package X;

public interface ActivityCreatedListener {
    void onActivityCreated();
}
