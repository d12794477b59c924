/*
 * Keeps the current trace session's marks in memory, behind the logger's own lock, as one shared
 * instance. startSession wipes the list and records the session's type and extras. Every mark
 * method funnels into markNamed, which trims the oldest mark once the bound is reached, builds a
 * map of the mark and also writes it to the debug log. The mark and markWithExtras methods stamp
 * TimeUtil.now at call time; markTimed and markDuration take a time from the caller.
 */
package X;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the markers of the current trace session. A mark is a name, a time in ms since process
 * start (TimeUtil.now) and its extras; the newest are kept, up to a bound.
 */
public final class ProfiloLogger {
    private static final ProfiloLogger INSTANCE = new ProfiloLogger();
    private static final int MAX_MARKS = 500;

    public final List<Map<String, Object>> marks = new ArrayList<>();
    public Integer sessionType;
    public Map<String, Object> sessionExtras;

    public static ProfiloLogger get() {
        return INSTANCE;
    }

    /** Starts a new session: earlier marks are dropped. */
    public static void startSession(ProfiloLogger logger, String name, Object config, Integer type, Map<String, Object> extras, long timeoutMs) {
        // Locks the same monitor as markNamed, so a mark cannot land halfway through the reset.
        synchronized (logger) {
            logger.marks.clear();
            logger.sessionType = type;
            logger.sessionExtras = extras;
        }
    }

    public static void markNamed(ProfiloLogger logger, String name, long time, Map<String, ?> extras, MarkerParams params) {
        synchronized (logger) {
            // At 500 marks the oldest is dropped before the add, so the list never holds more than
            // 500.
            if (logger.marks.size() == MAX_MARKS) {
                logger.marks.remove(0);
            }
            Map<String, Object> mark = new HashMap<>();
            mark.put("name", name);
            mark.put("time", time);
            // Extras are put after name and time, and params after extras, so a same-named key in
            // a later map overwrites the earlier value.
            if (extras != null) {
                mark.putAll(extras);
            }
            if (params != null) {
                mark.putAll(params);
            }
            logger.marks.add(mark);
        }
        // Logging runs outside the lock, so slow log output does not hold up other marking
        // threads.
        Log.d("ProfiloLogger", name + " at " + time);
    }

    public void mark(PerfMarker marker) {
        markNamed(this, marker.name(), TimeUtil.now(), null, null);
    }

    public void markWithExtras(PerfMarker marker, Map<String, ?> extras) {
        markNamed(this, marker.name(), TimeUtil.now(), extras, null);
    }

    /** A marker whose time (ms since process start) was taken earlier. */
    public void markTimed(PerfMarker marker, long time, Map<String, ?> extras, MarkerParams params) {
        markNamed(this, marker.name(), time, extras, params);
    }

    public void markDuration(PerfMarker marker, long time, Map<String, ?> extras) {
        markNamed(this, marker.name(), time, extras, null);
    }
}
