/*
 * Reports text whose size, recorded in dp by EvaluationTask, is under 12. Nodes without a text
 * size pass.
 */
package common;

/** Text must be at least 12 dp high to be read. */
public final class FontEvaluation implements Evaluation {
    @Override
    public String evaluate(EvaluationNode node) {
        Float size = (Float) node.state.owner.get(NodeAttribute.TEXT_SIZE_DP);
        return size != null && size < 12 ? "Text size " + size + " dp is below 12 dp" : null;
    }
}
