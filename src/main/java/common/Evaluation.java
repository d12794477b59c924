package common;

/** A UI quality rule checked on each node. */
public interface Evaluation {
    /** The problem found on the node, or null. */
    String evaluate(EvaluationNode node);
}
