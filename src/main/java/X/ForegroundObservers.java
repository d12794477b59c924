/*
 * A plain static field that stays null until something assigns it.
 */
package X;

/** The foreground listener installed at start when gate 913 is on. */
public final class ForegroundObservers {
    public static ForegroundListener listener;
}
