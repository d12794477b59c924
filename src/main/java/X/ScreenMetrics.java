/*
 * Measures the display in pixels for the given window manager and looks up the platform's status
 * bar height.
 */
package X;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/** The screen's size, with or without the system bars, and the status bar's height. */
public final class ScreenMetrics {
    public static boolean useRealSize;

    public static Point getScreenSize(Context context, WindowManager windowManager) {
        Point size = new Point();
        // useRealSize is read on every call, so changing it affects the next measurement.
        if (useRealSize) {
            // getRealSize counts the whole display, including the areas the system bars cover;
            // getSize leaves those decorations out.
            windowManager.getDefaultDisplay().getRealSize(size);
        } else {
            windowManager.getDefaultDisplay().getSize(size);
        }
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then
        // reported as 0.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
