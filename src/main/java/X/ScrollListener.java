/*
 * Callbacks for page height changes caused by the keyboard showing or hiding and by the navigation
 * bar resizing.
 */
package X;

/** Told about keyboard and navigation bar changes of the page's height. */
public interface ScrollListener {
    /** The navigation bar took (reduced) or gave back amount pixels. */
    void onKeyboardChanged(boolean reduced, int amount);

    void onKeyboardHidden();

    void onKeyboardShown(int height);
}
