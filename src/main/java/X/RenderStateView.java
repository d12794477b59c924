/*
 * Keeps an opaque render state and the id of its bound item. Setting the state does not invalidate
 * or redraw the view.
 */
package X;

import android.content.Context;
import android.view.View;

/** Holds the render state of one item of the page. */
public final class RenderStateView extends View {
    public Object renderState;
    public int boundId;

    public RenderStateView(Context context) {
        super(context);
    }

    public void setRenderState(Object state) {
        renderState = state;
    }
}
