/*
 * Bundles the context whose renderer draws the item, the item itself and whether it comes first.
 * All are fixed at construction and read by RenderCallback.
 */
package X;

/** What a Render Core tree is rendered from. */
public final class RenderParams {
    public final RenderContext renderContext;
    public final RenderItem item;
    public final boolean isFirst;

    public RenderParams(RenderContext renderContext, RenderItem item, boolean isFirst) {
        this.renderContext = renderContext;
        this.item = item;
        this.isFirst = isFirst;
    }
}
