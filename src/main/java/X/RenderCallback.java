/*
 * Renders the params' item with its isFirst flag and isLast always false, through the renderer
 * held by the params' context. That renderer must be set before render is called.
 */
package X;

/** Renders a Render Core tree's item through the page's renderer. */
public final class RenderCallback {
    public final RenderParams params;

    public RenderCallback(RenderParams params) {
        this.params = params;
    }

    public RenderResult render() {
        return params.renderContext.renderer.render(params.item, params.isFirst, false);
    }
}
