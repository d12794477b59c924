/*
 * A runnable that installs a finished render tree on its view, then makes sure the view sits under
 * the manager's host view.
 */
package X;

import com.facebook.lite.components.ComponentsRendererManager;

/** A Render Core tree is ready: set it on its view and show the view in the page. */
public final class ViewReadyEvent implements Runnable {
    public final RenderItemView view;
    public final RenderComponent tree;

    public ViewReadyEvent(RenderItemView view, RenderComponent tree) {
        this.view = view;
        this.tree = tree;
    }

    @Override
    public void run() {
        view.setRenderTree(tree);
        // The parent check skips the move when the view is already under the host, so a repeated
        // ready event only swaps the tree.
        if (view.getParent() != view.manager.hostView) {
            ComponentsRendererManager.moveToParent(view.manager.hostView, view);
        }
    }
}
