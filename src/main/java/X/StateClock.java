/*
 * One method returning SystemClock.uptimeMillis, kept behind an instance.
 */
package X;

import android.os.SystemClock;

/** The app state logger's clock: ms since boot, not counting deep sleep. */
public final class StateClock {
    public long now() {
        return SystemClock.uptimeMillis();
    }
}
