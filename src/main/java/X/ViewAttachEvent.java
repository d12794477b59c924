/*
 * A runnable that points the view's component tree back at the view, then moves the view under its
 * manager's host view.
 */
package X;

import com.facebook.lite.components.ComponentsRendererManager;

/** A host view got its first component tree: show it in the page. */
public final class ViewAttachEvent implements Runnable {
    public final ComponentHostView view;

    public ViewAttachEvent(ComponentHostView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The view may have been released before this ran.
        if (view.componentTree != null) {
            // Linking the tree and moving the view happen together or not at all, so a released
            // view is neither relinked nor moved.
            view.componentTree.hostView = view;
            ComponentsRendererManager.moveToParent(view.manager.hostView, view);
        }
    }
}
