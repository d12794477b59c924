/*
 * A static helper that sets a view's background drawable. Passing null removes the background.
 */
package X;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewBackgrounds {
    public static void set(View view, Drawable background) {
        view.setBackground(background);
    }
}
