/*
 * Wires a page's rendering together. The constructor installs a background layout renderer and
 * itself into the shared context, then builds a manager and a host FrameLayout that hands it
 * touches and measure specs. showPage swaps the context's item list and asks the manager to
 * update. render turns an item into a result. The size getters fall back to the screen size until
 * the host is laid out.
 */
package X;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.facebook.lite.components.ComponentsRendererManager;

import java.util.List;

/**
 * The page's renderer: shows the page's items in a host view through a ComponentsRendererManager
 * that gets the host's touches and heights.
 */
public final class Renderer {
    public final RenderContext renderContext;
    public final ComponentsRendererManager manager;

    public Renderer(Context context, RenderContext renderContext) {
        this.renderContext = renderContext;
        // The layout renderer and this renderer go into the context before the manager is built,
        // so the manager sees a complete context.
        BackgroundLayoutRenderer layoutRenderer = new BackgroundLayoutRenderer();
        renderContext.layoutRenderer = layoutRenderer;
        renderContext.threads.layoutHandler = layoutRenderer.handler;
        renderContext.renderer = this;
        // The manager reports errors through the crash reporter's report method.
        manager = new ComponentsRendererManager(context, renderContext, CrashReporter.INSTANCE::report);
        manager.hostView = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // The manager decides whether the host takes the gesture from its children.
                return manager.consumeTouchEvent(event);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                manager.routeTouchEvent(event);
                // Returning true keeps the rest of the gesture coming to this view after the down
                // event.
                return true;
            }

            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // Passes the raw height MeasureSpec, mode bits included, not a pixel height,
                // before the normal measure.
                manager.onWindowHeightChanged(heightSpec);
                super.onMeasure(widthSpec, heightSpec);
            }
        };
    }

    /** Shows a page of items: the items are replaced, then an update is scheduled. */
    public void showPage(List<RenderItem> items) {
        // The list is emptied and refilled in place, so anyone holding it sees the new items.
        renderContext.page.items.clear();
        renderContext.page.items.addAll(items);
        manager.scheduleUpdate();
    }

    public RenderResult render(RenderItem item, boolean isFirst, boolean isLast) {
        // The renderer's context plays no part; the result just wraps the item's drawable and the
        // flags.
        return new RenderResult(item.content, isFirst, isLast);
    }

    /** The host's width, the screen's before it is laid out. */
    public int getWidth() {
        int width = manager.hostView.getWidth();
        // Example: a host of width 0 before layout with screenWidth 720 gives 720.
        return width > 0 ? width : renderContext.screenWidth;
    }

    public int getHeight() {
        int height = manager.hostView.getHeight();
        return height > 0 ? height : renderContext.screenHeight;
    }
}
