/*
 * A view that takes its size from its component tree and draws the tree's root as a RenderResult.
 * It records its own size under sizeLock, so other threads can read width and height as a pair.
 * release unhooks the tree and redraws, and the view stays blank until a new tree is set.
 */
package X;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.lite.components.ComponentsRendererManager;
import com.facebook.litho.ComponentTree;

/** Shows one item through its Litho component tree. */
public final class ComponentHostView extends View {
    public final RenderContext renderContext;
    public final ComponentsRendererManager manager;
    public final Renderer renderer;
    public final Context componentContext;
    public final Object sizeLock = new Object();
    public ComponentTree componentTree;
    public int hostWidth;
    public int hostHeight;
    public int boundId;
    public Object tag;

    public ComponentHostView(Context context, RenderContext renderContext, ComponentsRendererManager manager, boolean willNotDraw) {
        super(context);
        this.renderContext = renderContext;
        this.manager = manager;
        this.renderer = renderContext.renderer;
        this.componentContext = context;
        // With willNotDraw true, the platform skips onDraw.
        setWillNotDraw(willNotDraw);
    }

    /** Drops the tree; the next bind builds a new one. */
    public void release() {
        if (componentTree != null) {
            // Clears the tree's back-reference, so it no longer points at this view.
            componentTree.hostView = null;
            componentTree = null;
        }
        // Schedules a redraw, which draws nothing while no tree is set.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Read once into a local, so a concurrent release cannot null it between the check and the
        // use.
        ComponentTree tree = componentTree;
        // A tree with zero width falls back to the standard measure from the parent's specs.
        if (tree != null && tree.width > 0) {
            setMeasuredDimension(tree.width, tree.height);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both values change together under the lock, so a reader that holds it never sees a new
        // width with an old height.
        synchronized (sizeLock) {
            hostWidth = w;
            hostHeight = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ComponentTree tree = componentTree;
        if (tree != null && tree.root != null) {
            ((RenderResult) tree.root).draw(canvas, tree.width, tree.height);
        }
    }
}
