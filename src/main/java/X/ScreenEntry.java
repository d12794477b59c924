/*
 * Holds a single immutable screen id for an entry on the stack.
 */
package X;

/** One screen on the session's stack. */
public final class ScreenEntry {
    public final int screenId;

    public ScreenEntry(int screenId) {
        this.screenId = screenId;
    }
}
