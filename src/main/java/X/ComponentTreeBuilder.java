/*
 * A small builder: layoutThreadHandler chains, and build creates a ComponentTree from the context,
 * the root and that handler.
 */
package X;

import android.content.Context;
import android.os.Handler;

import com.facebook.litho.ComponentTree;

/** Builds a component tree for one rendered item. */
public final class ComponentTreeBuilder {
    public final Context context;
    public final Object root;
    public boolean incrementalMount;
    public boolean reconciliation;
    public boolean visibilityProcessing;
    /**
     * Null unless layoutThreadHandler is called; build passes it as is.
     */
    public Handler layoutHandler;

    public ComponentTreeBuilder(Context context, Object root) {
        this.context = context;
        this.root = root;
    }

    public ComponentTreeBuilder layoutThreadHandler(Handler handler) {
        layoutHandler = handler;
        return this;
    }

    public ComponentTree build() {
        return new ComponentTree(context, root, layoutHandler);
    }
}
