/*
 * Models a walked view as a node with a parent, children and a State holding recorded attribute
 * values and findings. Owner.get and contains fall back to the parent chain for inheritable
 * attributes. The climb stops at the first value found or at the root, which is its own parent.
 * Putting a value on a node never changes its ancestors.
 */
package common;

import android.view.View;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One view of a walked hierarchy with its recorded attributes. The root is its own parent. */
public class EvaluationNode {
    /** The node's attribute values, read through the ancestors for inheritable ones. */
    public static final class Owner {
        public final EvaluationNode node;
        public final Map<NodeAttribute, Object> values = new EnumMap<>(NodeAttribute.class);

        Owner(EvaluationNode node) {
            this.node = node;
        }

        public Object get(NodeAttribute attribute) {
            Object value = values.get(attribute);
            // An inheritable value set on the root reaches every descendant, e.g. a TextView
            // reading RESOURCES_PIXEL_DENSITY finds it on the root. A non-inheritable attribute is
            // read from this node only.
            return value == null && attribute.inheritable && node != node.parent ? node.parent.state.owner.get(attribute) : value;
        }

        public boolean contains(NodeAttribute attribute) {
            return values.containsKey(attribute)
                    || attribute.inheritable && node != node.parent && node.parent.state.owner.contains(attribute);
        }

        public void put(NodeAttribute attribute, Object value) {
            // Null values are dropped, so a missing value reads as absent and contains stays
            // false.
            if (value != null) {
                values.put(attribute, value);
            }
        }
    }

    /** The node's attributes and what the evaluations found on it. */
    public static final class State {
        public final Owner owner;
        public final List<String> findings = new ArrayList<>();

        State(EvaluationNode node) {
            owner = new Owner(node);
        }
    }

    public final View view;
    public final EvaluationNode parent;
    public final State state = new State(this);
    public final List<EvaluationNode> children = new ArrayList<>();
    public final List<String> instanceHierarchy = new ArrayList<>();
    public final Set<NodeType> nodeTypes = EnumSet.noneOf(NodeType.class);

    public EvaluationNode(View view, EvaluationNode parent) {
        this.view = view;
        // A null parent makes the node its own parent, which is what ends the upward reads in
        // Owner.
        this.parent = parent == null ? this : parent;
    }
}
