/*
 * A runnable that scrolls the manager's host view up by the keyboard's height.
 */
package X;

import com.facebook.lite.components.ComponentsRendererManager;

/** The keyboard took height pixels: the page scrolls up by that much. */
public final class ScrollOffsetEvent implements Runnable {
    public final ComponentsRendererManager manager;
    public final int height;

    public ScrollOffsetEvent(ComponentsRendererManager manager, int height) {
        this.manager = manager;
        this.height = height;
    }

    @Override
    public void run() {
        // scrollTo sets an absolute position, so running this twice leaves the page at height, not
        // at twice that.
        manager.hostView.scrollTo(0, height);
    }
}
