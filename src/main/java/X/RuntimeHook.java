/*
 * Called with start true when a named traced task begins and false when it ends.
 */
package X;

/** Told when a traced task starts and ends. */
public interface RuntimeHook {
    void onTask(String name, boolean start);
}
