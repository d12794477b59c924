/*
 * Compares a text node's colour with the first visible colour behind its glyphs and reports ratios
 * under 4.5. Nodes missing either colour pass.
 */
package common;

import android.graphics.Color;

/** Text must contrast with the colour behind it by a ratio of at least 4.5 (WCAG AA). */
public final class ContrastEvaluation implements Evaluation {
    @Override
    public String evaluate(EvaluationNode node) {
        Integer text = (Integer) node.state.owner.get(NodeAttribute.TEXT_COLOR);
        Integer background = (Integer) node.state.owner.get(NodeAttribute.GLYPH_BACKGROUND_COLOR);
        if (text == null || background == null) {
            return null;
        }
        // Adding 0.05 to each relative luminance keeps black from dividing by zero. E.g. black on
        // white gives (1 + 0.05) / (0 + 0.05) = 21, while white on #777777 gives about 4.48 and is
        // reported.
        double a = Color.luminance(text) + 0.05;
        double b = Color.luminance(background) + 0.05;
        // Dividing the larger value by the smaller keeps the ratio at least 1, whichever colour is
        // lighter.
        double ratio = Math.max(a, b) / Math.min(a, b);
        return ratio < 4.5 ? String.format("Text contrast ratio %.2f is below 4.5", ratio) : null;
    }
}
