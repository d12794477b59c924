/*
 * Converts a clickable node's tap target bounds from pixels to dp, using the pixel density
 * inherited from the root, and reports any side under 48 dp. Nodes without either value pass.
 */
package common;

import android.graphics.Rect;

/** A tap target must be at least 48 dp on each side. */
public final class AccessibilityEvaluation implements Evaluation {
    @Override
    public String evaluate(EvaluationNode node) {
        Rect target = (Rect) node.state.owner.get(NodeAttribute.TAP_TARGET_BOUNDS);
        Float density = (Float) node.state.owner.get(NodeAttribute.RESOURCES_PIXEL_DENSITY);
        if (target == null || density == null) {
            return null;
        }
        // E.g. a 90x150 px target at density 2.0 rounds to 45x75 dp and is reported. Rounding lets
        // 95 px (47.5 dp) pass as 48.
        int width = Math.round(target.width() / density);
        int height = Math.round(target.height() / density);
        return width < 48 || height < 48 ? "Tap target " + width + "x" + height + " dp is below 48x48 dp" : null;
    }
}
