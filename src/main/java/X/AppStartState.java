/*
 * Volatile, so a write made on one thread is seen by readers on other threads.
 */
package X;

/** Whether the main screen was created in this process. */
public final class AppStartState {
    public static volatile boolean mainActivityCreated;
}
