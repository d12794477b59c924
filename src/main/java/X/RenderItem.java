/*
 * Describes one item of the page. Its fields are fixed at construction, apart from a dirty flag
 * that says it needs rendering.
 */
package X;

import android.graphics.drawable.Drawable;

/** One item of a page: its id, tag, drawn content and whether it must be rendered again. */
public final class RenderItem {
    public final int id;
    public final Object tag;
    public final boolean useRenderCore;
    public final Drawable content;
    /**
     * Starts true, so a new item is rendered once. It is volatile, so a change made on a worker
     * thread is seen on the UI thread.
     */
    private volatile boolean dirty = true;

    public RenderItem(int id, Object tag, boolean useRenderCore, Drawable content) {
        this.id = id;
        this.tag = tag;
        this.useRenderCore = useRenderCore;
        this.content = content;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
