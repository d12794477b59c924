/*
 * Holds the drawable to show and the item's first and last flags. It can draw that drawable at any
 * size and can compare itself to another result.
 */
package X;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** An item rendered for drawing, with its place on the page. */
public final class RenderResult {
    public final Drawable content;
    public final boolean isFirst;
    public final boolean isLast;

    public RenderResult(Drawable content, boolean isFirst, boolean isLast) {
        this.content = content;
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    public boolean sameAs(RenderResult other) {
        // The drawable is compared by identity, so an equal but separate drawable counts as
        // changed.
        return content == other.content && isFirst == other.isFirst && isLast == other.isLast;
    }

    public void draw(Canvas canvas, int width, int height) {
        if (content != null) {
            // Sets the bounds on the drawable itself, which may be shared with the item, before
            // each draw.
            content.setBounds(0, 0, width, height);
            content.draw(canvas);
        }
    }
}
