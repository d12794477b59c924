/*
 * Runs the manager's scheduled update by binding the page's items.
 */
package X;

import com.facebook.lite.components.ComponentsRendererManager;

/** The manager's pending update: binds the page's items. */
public final class RenderRunnable implements Runnable {
    public final ComponentsRendererManager manager;

    public RenderRunnable(ComponentsRendererManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The pending marker is cleared before binding, so the manager no longer sees this update
        // as waiting once binding starts.
        manager.pendingUpdate = null;
        ComponentsRendererManager.bindItems(manager);
    }
}
