/*
 * An eager singleton: one instance is created when the class loads, and every getInstance call
 * returns it.
 */
package X;

/** The process's trace recorder. */
public final class TraceRecorder {
    private static final TraceRecorder INSTANCE = new TraceRecorder();

    public static TraceRecorder getInstance() {
        return INSTANCE;
    }
}
