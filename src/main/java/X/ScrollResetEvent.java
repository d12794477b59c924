/*
 * A runnable that returns the host view to the manager's stored scroll offset.
 */
package X;

import com.facebook.lite.components.ComponentsRendererManager;

/** The keyboard is gone: the page scrolls back to its manager's offset. */
public final class ScrollResetEvent implements Runnable {
    public final ComponentsRendererManager manager;

    public ScrollResetEvent(ComponentsRendererManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // scrollOffset is read when this runs, not when it is made, so a later change to it is
        // used.
        manager.hostView.scrollTo(0, manager.scrollOffset);
    }
}
