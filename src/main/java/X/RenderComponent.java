/*
 * Wraps one rendered result and the context it was made in, and lets the main screen know whether
 * the tree may be dragged.
 */
package X;

import android.content.Context;

/** A Render Core tree: one rendered item, drawn by the view it is set on at that view's size. */
public final class RenderComponent implements DraggableComponent {
    public final Context context;
    public final RenderResult result;
    /** Set while the user may drag this tree on the main screen. */
    public boolean dragEnabled;

    private RenderComponent(Context context, RenderResult result) {
        this.context = context;
        this.result = result;
    }

    /**
     * Renders the callback's item. With the config's reuse on, a previous tree of the same result
     * is kept. Size specs of 0 (unspecified) leave the size to the view.
     */
    public static RenderComponent create(Context context, RenderCallback callback, RenderConfig config,
            RenderComponent previous, int widthSpec, int heightSpec) {
        // The item is always rendered, even when the previous tree ends up reused. Example: with
        // reuse on, the same drawable and the same first and last flags, the previous tree comes
        // back, keeping its dragEnabled. A changed drawable gives a new tree with dragging off.
        RenderResult result = callback.render();
        return config.reusePrevious && previous != null && result.sameAs(previous.result)
                ? previous : new RenderComponent(context, result);
    }

    @Override
    public boolean isDragEnabled() {
        return dragEnabled;
    }
}
