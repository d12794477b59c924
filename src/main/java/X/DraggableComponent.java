/*
 * Implemented by components that decide for each instance whether dragging is allowed.
 */
package X;

/** A rendered component that the user may drag, pinch and turn on the main screen. */
public interface DraggableComponent {
    boolean isDragEnabled();
}
