// Stands in for Litho's ComponentTree: holds a root and its size, lays it out now or on its layout
// handler, and redraws the view it is shown in.
package com.facebook.litho;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import X.ComponentTreeBuilder;

public class ComponentTree {
    public final Context context;
    public final Handler layoutHandler;
    public volatile Object root;
    public volatile int width;
    public volatile int height;
    public View hostView;

    public ComponentTree(Context context, Object root, Handler layoutHandler) {
        this.context = context;
        this.root = root;
        this.layoutHandler = layoutHandler;
    }

    public static ComponentTreeBuilder A01(Context context, Object root) {
        return new ComponentTreeBuilder(context, root);
    }

    /** Sets the size specs and lays the root out now. */
    public void A0E(int widthSpec, int heightSpec) {
        layout(root, widthSpec, heightSpec);
    }

    /** Sets root and size specs; an async layout runs on the layout handler. */
    public static void A05(ComponentTree tree, Object root, int widthSpec, int heightSpec, boolean async,
            Object output, int source, boolean force) {
        if (async && tree.layoutHandler != null) {
            tree.layoutHandler.post(() -> tree.layout(root, widthSpec, heightSpec));
        } else {
            tree.layout(root, widthSpec, heightSpec);
        }
    }

    private void layout(Object root, int widthSpec, int heightSpec) {
        ComponentsSystrace.beginSection("ComponentTree.layout");
        this.root = root;
        // Width and height are taken straight from the spec sizes here, whereas Litho's
        // ComponentTree measures the root component against the specs to compute its layout.
        width = View.MeasureSpec.getSize(widthSpec);
        height = View.MeasureSpec.getSize(heightSpec);
        View view = hostView;
        if (view != null) {
            view.post(() -> {
                view.requestLayout();
                view.invalidate();
            });
        }
        ComponentsSystrace.endSection();
    }
}
