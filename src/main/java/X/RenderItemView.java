/*
 * Draws the render tree it was last given across its full size. It redraws each time a new tree is
 * set.
 */
package X;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.lite.components.ComponentsRendererManager;

import java.util.HashMap;
import java.util.Map;

/** Shows one item through its Render Core tree. */
public final class RenderItemView extends View {
    /** Trees by item id, reused when the same item is rendered again. */
    public static final Map<Integer, RenderComponent> renderTreeCache = new HashMap<>();
    /**
     * A static switch shared by all views; nothing here reads it.
     */
    public static boolean keepCache;

    public final RenderContext renderContext;
    public final ComponentsRendererManager manager;
    public RenderComponent renderTree;
    public int boundId;
    public Object tag;

    public RenderItemView(Context context, RenderContext renderContext, ComponentsRendererManager manager) {
        super(context);
        this.renderContext = renderContext;
        this.manager = manager;
    }

    public void setRenderTree(RenderComponent tree) {
        renderTree = tree;
        // Asks for a redraw, so the new tree shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderTree != null) {
            // The tree is drawn stretched to this view's current size. With no tree set, the view
            // draws nothing.
            renderTree.result.draw(canvas, getWidth(), getHeight());
        }
    }
}
