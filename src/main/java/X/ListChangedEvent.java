/*
 * Unbinds views held by a ComponentsRendererManager after its list changes. run first unbinds the
 * host, render and state views at the indexes it was given, then all three kinds at each index
 * from the new size up to the old count. Unbinding clears a view's content, sets its boundId to 0
 * and removes it from its parent.
 */
package X;

import android.view.ViewGroup;

import com.facebook.lite.components.ComponentsRendererManager;

import java.util.List;

/**
 * The page's list changed: views bound for the other path, bound state views and the views past
 * the new end of the list are unbound and taken out of the page.
 */
public final class ListChangedEvent implements Runnable {
    public final ComponentsRendererManager manager;
    public final List<Integer> hostIndexes;
    public final List<Integer> renderIndexes;
    public final List<Integer> stateIndexes;
    public final int size;
    public final int previousCount;

    public ListChangedEvent(ComponentsRendererManager manager, List<Integer> hostIndexes, List<Integer> renderIndexes,
            List<Integer> stateIndexes, int size, int previousCount) {
        this.manager = manager;
        this.hostIndexes = hostIndexes;
        this.renderIndexes = renderIndexes;
        this.stateIndexes = stateIndexes;
        this.size = size;
        this.previousCount = previousCount;
    }

    @Override
    public void run() {
        for (int i : hostIndexes) {
            unbindHost(i);
        }
        for (int i : renderIndexes) {
            unbindRender(i);
        }
        for (int i : stateIndexes) {
            unbindState(i);
        }
        // The tail is capped by the host view count: size 3, previousCount 6 and five host views
        // unbind indexes 3 and 4; a list that grew unbinds nothing here.
        for (int i = size; i < Math.min(previousCount, manager.hostViews.size()); i++) {
            unbindHost(i);
            unbindRender(i);
            unbindState(i);
        }
    }

    private void unbindHost(int index) {
        ComponentHostView view = (ComponentHostView) manager.hostViews.get(index);
        view.release();
        // Zero marks the view as bound to nothing.
        view.boundId = 0;
        detach(view);
    }

    private void unbindRender(int index) {
        RenderItemView view = (RenderItemView) manager.renderViews.get(index);
        view.setRenderTree(null);
        view.boundId = 0;
        detach(view);
    }

    private void unbindState(int index) {
        RenderStateView view = (RenderStateView) manager.stateViews.get(index);
        view.setRenderState(null);
        view.boundId = 0;
        detach(view);
    }

    private static void detach(android.view.View view) {
        // A view that has no parent is left as it is.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
