/*
 * Holds one timestamp on the uptime clock, which stops during deep sleep, marking the most recent
 * user input.
 */
package X;

import android.content.Context;
import android.os.SystemClock;

/** When the user last touched or pressed anything on the main screen. */
public final class TouchTracker {
    /**
     * This field is volatile so that a write from the input thread is seen by readers on other
     * threads. It starts at the time the object is created.
     */
    public volatile long lastInputTime = SystemClock.uptimeMillis();

    public void reset() {
        lastInputTime = SystemClock.uptimeMillis();
    }

    /** Keeps the last input time over the pause, so idle time can be told after a return. */
    public void release(Context context) {
        // The value is stored under last_input_uptime. Uptime restarts at boot, so it only
        // compares with readings taken since the same boot.
        StringLocalizer.putLong("last_input_uptime", lastInputTime);
    }
}
