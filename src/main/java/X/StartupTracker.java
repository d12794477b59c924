/*
 * Records in one shared map the uptime at which each event first happened.
 */
package X;

import android.os.SystemClock;

import java.util.EnumMap;

/** The uptime at which each startup event first happened. */
public final class StartupTracker {
    public static final StartupTracker INSTANCE = new StartupTracker();
    public final EnumMap<StartupEvent, Long> marks = new EnumMap<>(StartupEvent.class);

    public synchronized void mark(StartupEvent event) {
        // putIfAbsent keeps the first time, so marking the same event again changes nothing; the
        // method is synchronized because EnumMap isn't thread-safe.
        marks.putIfAbsent(event, SystemClock.uptimeMillis());
    }
}
