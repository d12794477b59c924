/*
 * Sets a plain background colour on a window's decor view.
 */
package X;

import android.view.View;

public final class DecorViewStyler {
    public static void setBackground(View decorView, int color) {
        decorView.setBackgroundColor(color);
    }
}
