/*
 * Declares the one method a drag's owner is called on when the drag ends.
 */
package X;

/** Set on the main screen while a drag owns its touches; DragAndDropController clears it when the drag ends. */
public interface ActivityCallback {
    void onDragEnd();
}
