/*
 * Holds the running state of a two-pointer turn gesture: focus, spans at start, previous and
 * current, and a touch-size history. Pixel limits taken from the platform's own resources bound
 * when a turn may count.
 */
package X;

import android.content.Context;
import android.content.res.Resources;

/**
 * Turn detection state for a two-pointer gesture. MainActivity.dispatchTouchEvent feeds it and
 * turns the dragged view when its listener is a RotationListener.
 */
public final class RotateGestureDetector {
    public final Object listener;
    /** Smallest pointer span that may turn, and smallest touch size counted, in pixels. */
    public final int minSpan;
    public final float touchMinMajor;
    public boolean inProgress;
    public float focusX;
    public float focusY;
    public float initialSpanX;
    public float initialSpanY;
    public float previousSpanX;
    public float previousSpanY;
    public float currentSpanX;
    public float currentSpanY;
    /**
     * NaN marks that no touch-size sample has been taken yet.
     */
    public float touchUpper = Float.NaN;
    public float touchLower = Float.NaN;
    public float touchHistoryLastAccepted = Float.NaN;
    public int touchHistoryDirection;
    public long touchHistoryLastAcceptedTime;

    public RotateGestureDetector(Context context, Object listener) {
        this.listener = listener;
        Resources res = context.getResources();
        // The platform's own pinch limits, as its scale detector uses them.
        minSpan = systemDimen(res, "config_minScalingSpan");
        touchMinMajor = systemDimen(res, "config_minScalingTouchMajor");
    }

    private static int systemDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // A missing platform resource gives id 0, and then the limit becomes 0 rather than
        // failing.
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
