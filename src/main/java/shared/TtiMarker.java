/*
 * Both methods lock the class. Marking a stage twice keeps its first position in the LinkedHashMap
 * but stores the latest uptime.
 */
package shared;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/** The open-URL timing: each stage reached, with its uptime, until reset. */
public final class TtiMarker {
    public static final Map<Integer, Long> marks = new LinkedHashMap<>();

    public static synchronized void mark(Integer stage) {
        marks.put(stage, SystemClock.uptimeMillis());
    }

    public static synchronized void reset() {
        marks.clear();
    }
}
