/*
 * Does hit tests in screen coordinates on both sides, and uses the input method service to show
 * and hide the keyboard.
 */
package X;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The soft keyboard and touch hit tests for the text boxes. */
public final class KeyboardUtil {
    /** Whether the touch lands on the view's screen rectangle grown by padding on each side. */
    public static boolean isTouchInside(MotionEvent ev, View view, int padding) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Edges are inclusive: a view at (100, 200) that is 50 by 40, with padding 10, accepts x
        // from 90 to 160 and y from 190 to 250.
        return x >= location[0] - padding && x <= location[0] + view.getWidth() + padding
            && y >= location[1] - padding && y <= location[1] + view.getHeight() + padding;
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first because showSoftInput acts on the focused view.
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    public static void hideKeyboard(Context context, TextBoxBase box) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(box.editText.getWindowToken(), 0);
        // Focus is cleared only after the window token has been used.
        box.editText.clearFocus();
    }
}
