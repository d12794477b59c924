/*
 * Stores a class name in the PerfTracker singleton's field, overwriting the name stored before it.
 */
package X;

/** Records the activity that was created last, for PerfTracker. */
public final class ActivityNameTracker {
    public static void register(String className) {
        PerfTracker.getInstance().currentActivityName = className;
    }
}
