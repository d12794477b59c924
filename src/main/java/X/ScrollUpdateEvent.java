/*
 * A runnable that adjusts the render context's screen height for a navigation bar change.
 */
package X;

import com.facebook.lite.components.ComponentsRendererManager;

/** The navigation bar took (reduced) or gave back amount pixels of the page's screen height. */
public final class ScrollUpdateEvent implements Runnable {
    public final ComponentsRendererManager manager;
    public final boolean reduced;
    public final int amount;

    public ScrollUpdateEvent(ComponentsRendererManager manager, boolean reduced, int amount) {
        this.manager = manager;
        this.reduced = reduced;
        this.amount = amount;
    }

    @Override
    public void run() {
        // The change is relative: 1920 reduced by 126 gives 1794, and a later gain of 126 gives
        // 1920 again, so each reduce needs its matching gain.
        manager.renderContext.screenHeight += reduced ? -amount : amount;
    }
}
