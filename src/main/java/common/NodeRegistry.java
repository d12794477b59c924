/*
 * Maps each walked view to its evaluation node. Registering a view again replaces its earlier
 * node, so each view appears once.
 */
package common;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** The evaluation nodes of one walk, by view. */
public final class NodeRegistry {
    public final Map<View, EvaluationNode> nodes = new HashMap<>();

    public static NodeRegistry create() {
        return new NodeRegistry();
    }

    public void register(EvaluationNode node) {
        nodes.put(node.view, node);
    }
}
