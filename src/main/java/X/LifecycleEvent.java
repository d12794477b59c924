/*
 * Names the two lifecycle events that LifecycleNotifier passes to its listeners.
 */
package X;

public enum LifecycleEvent {
    ON_CREATE, ON_START
}
