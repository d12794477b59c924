/*
 * One shared ListenerList, created when this class first loads.
 */
package X;

/** The app's runtime listeners. */
public final class GlobalListeners {
    public static final ListenerList INSTANCE = new ListenerList();
}
