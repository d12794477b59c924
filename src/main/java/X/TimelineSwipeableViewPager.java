/*
 * A FrameLayout with a paused flag that the static setPaused writes.
 */
package X;

import android.content.Context;
import android.widget.FrameLayout;

/** Timeline pages swiped through; a paused pager stops moving on by itself. */
public class TimelineSwipeableViewPager extends FrameLayout {
    public boolean paused;

    public TimelineSwipeableViewPager(Context context) {
        super(context);
    }

    public static void setPaused(TimelineSwipeableViewPager pager, boolean paused) {
        // A null pager throws NullPointerException; only the flag changes here, and nothing else
        // is done.
        pager.paused = paused;
    }
}
