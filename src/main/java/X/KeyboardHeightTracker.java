/*
 * Holds state between layout checks, and frameRect is one static rect shared by every instance.
 */
package X;

import android.content.res.Resources;
import android.graphics.Rect;

/** The page height state from which keyboard and navigation bar changes are derived. */
public final class KeyboardHeightTracker {
    public static final Rect frameRect = new Rect();

    public final ScrollListener listener;
    /** A height loss of two navigation bars or more is a keyboard. */
    public final int minKeyboardHeight;
    public int orientation;
    public int navigationBarHeight;
    public int lastHeight;
    public long lastShrinkTime;
    public boolean exceedsFrame;
    public boolean keyboardVisible;
    public boolean pendingReset;

    public KeyboardHeightTracker(Resources resources, ScrollListener listener) {
        this.listener = listener;
        // The threshold is twice the resource's size in whole pixels, fixed at construction, so a
        // later configuration change doesn't update it.
        this.minKeyboardHeight = 2 * resources.getDimensionPixelSize(2131034121);
    }
}
