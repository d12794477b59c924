package X;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The process's global dependencies, filled once by ClientApplication.initGlobalLiteDeps, and its
 * performance markers: a marker is started, annotated and ended by its id.
 */
public final class PerfMonitor {
    public static final PerfMonitor INSTANCE = new PerfMonitor();
    public static final PerfMonitor instance = INSTANCE;

    public final EventLogger eventLogger = EventLogger.INSTANCE;
    public final StringLocalizer settings = StringLocalizer.instance;
    public final AtomicInteger mode = new AtomicInteger();
    private final Map<Integer, Map<String, Object>> openMarkers = new HashMap<>();

    public static PerfMonitor get() {
        return INSTANCE;
    }

    public static PerfMonitor getInstance() {
        return INSTANCE;
    }

    public static PerfMonitor getPerfLogger() {
        return INSTANCE;
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    /** Ends the trace section that Tracer.begin opened. */
    public void end(int level) {
        Tracer.stop();
    }

    public synchronized void markerStart(int id, Object instanceKey) {
        Map<String, Object> annotations = new HashMap<>();
        annotations.put("start", SystemClock.uptimeMillis());
        annotations.put("key", instanceKey);
        openMarkers.put(id, annotations);
    }

    public synchronized void markerAnnotate(int id, String key, Object value) {
        Map<String, Object> annotations = openMarkers.get(id);
        if (annotations != null) {
            annotations.put(key, value);
        }
    }

    public void markerAnnotateInt(int id, String key, int value) {
        markerAnnotate(id, key, value);
    }

    public void annotateInt(int id, String key, int value) {
        markerAnnotate(id, key, value);
    }

    public void annotateString(int id, String key, String value) {
        markerAnnotate(id, key, value);
    }

    public void markerPoint(int id, int instanceKey, String name, String data) {
        markerAnnotate(id, name, data);
    }

    public synchronized void markerEnd(int id, short action) {
        Map<String, Object> annotations = openMarkers.remove(id);
        if (annotations != null) {
            long start = (Long) annotations.get("start");
            Log.d("PerfMonitor", id + " action " + action + " after " + (SystemClock.uptimeMillis() - start) + " ms " + annotations);
        }
    }
}
