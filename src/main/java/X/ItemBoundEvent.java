/*
 * Finds the item's index in the current page and uses it to pick the matching view from either the
 * render list or the host view list.
 */
package X;

import android.view.View;

import com.facebook.lite.components.ComponentsRendererManager;

/** An unchanged item is still bound: make sure its view is shown in the page. */
public final class ItemBoundEvent implements Runnable {
    public final ComponentsRendererManager manager;
    public final RenderItem item;

    public ItemBoundEvent(ComponentsRendererManager manager, RenderItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        int index = manager.renderContext.page.items.indexOf(item);
        // An item no longer in the page gives -1 and is skipped.
        if (index < 0 || index >= manager.hostViews.size()) {
            return;
        }
        boolean renderCore = ComponentsRendererManager.isRenderCoreEnabled() || item.useRenderCore;
        View view = (View) (renderCore ? manager.renderViews : manager.hostViews).get(index);
        // A view that already has a parent is left where it is.
        if (view.getParent() == null) {
            ComponentsRendererManager.moveToParent(manager.hostView, view);
        }
    }
}
