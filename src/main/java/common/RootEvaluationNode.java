/*
 * A node built with no parent, so it is its own parent and ends every upward read.
 */
package common;

import android.view.View;

/** The node of a window's root view. */
public final class RootEvaluationNode extends EvaluationNode {
    public RootEvaluationNode(View view) {
        super(view, null);
    }
}
