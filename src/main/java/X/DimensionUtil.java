/*
 * Static helpers that size the screen and its bars in pixels from platform resources and the
 * display.
 */
package X;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen and system bar sizes in pixels. */
public final class DimensionUtil {
    /** The system navigation bar's height, 0 when the platform declares none. */
    public static int getNavigationBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    /** The full display size, or the resources' metrics when there is no window manager. */
    public static Point getDisplaySize(Context context, WindowManager windowManager) {
        Point size = new Point();
        if (windowManager != null) {
            // getRealSize includes the system bar areas, while the fallback metrics may leave them
            // out, so the two branches can give different sizes on the same device.
            windowManager.getDefaultDisplay().getRealSize(size);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }
}
