/*
 * One shared tracker records an uptime per perf marker for the current session and follows
 * activity and foreground state; startSession clears earlier markers and restarts the session
 * clock.
 */
package X;

import android.os.SystemClock;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's perf session: when its markers happened, which activity was last created and whether
 * the app is in the foreground.
 */
public final class PerfTracker {
    private static final PerfTracker INSTANCE = new PerfTracker();

    public final Map<PerfMarker, Long> events = new EnumMap<>(PerfMarker.class);
    public MarkerParams sessionParams;
    public long sessionStart;
    public volatile String currentActivityName;
    public volatile boolean allActivitiesStopped;
    public volatile boolean foreground;
    public volatile boolean appBackgrounded;

    public static PerfTracker getInstance() {
        return INSTANCE;
    }

    public static void startSession(PerfTracker tracker, MarkerParams params) {
        // Locks the same monitor as markEvent, so clearing and recording never interleave.
        synchronized (tracker) {
            tracker.sessionParams = params;
            tracker.sessionStart = SystemClock.uptimeMillis();
            tracker.events.clear();
        }
    }

    public synchronized void markEvent(PerfMarker marker, MarkerParams extras) {
        // extras is ignored; a marker hit twice keeps only its latest time.
        events.put(marker, SystemClock.uptimeMillis());
    }

    /** A start after the app was backgrounded is a warm launch, and the session is foregrounded. */
    public void onActivityStart(ClientSession client, LaunchTracker launchTracker) {
        foreground = true;
        allActivitiesStopped = false;
        // appBackgrounded is cleared only here, so one backgrounding brings at most one
        // warm-launch report; without a session the flag is still cleared.
        if (appBackgrounded && client != null) {
            client.setAppState((byte) 0, false, "");
            launchTracker.onLaunch();
        }
        appBackgrounded = false;
    }

    public void onActivityDestroyed(String className) {
        // Only the activity last recorded as current clears the name; className must not be null.
        if (className.equals(currentActivityName)) {
            currentActivityName = null;
        }
    }
}
