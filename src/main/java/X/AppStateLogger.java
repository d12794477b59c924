/*
 * The constructor fills a JSON object with the process's fixed facts and writes it at once; update
 * changes one key and writes again. Each write copies the state, adds the current uptime, and lets
 * every collector add its keys to that copy, so collector output is never kept in state. The
 * static current, guarded by lock, is the logger that other classes read.
 */
package X;

import android.app.ActivityManager;
import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The app state log: one file per process start, holding the process's identity, its foreground
 * and activity state and each collector's part. It is written at once and again on every change.
 */
public final class AppStateLogger {
    public static final Object lock = new Object();
    public static AppStateLogger current;

    public final JSONObject state = new JSONObject();
    public final StateLogger stateLogger;
    public final File file;
    public final Application application;
    public final StateClock clock;
    public final String sessionId;
    private final List<StateLogger.Collector> collectors;

    public AppStateLogger(int pid, String versionName, int versionCode, String installer, long startUptimeMs,
                          long lastUpdateTime, StateLogger stateLogger, File file, ActivityManager activityManager,
                          Application application, StateClock clock, String sessionId, String deviceId,
                          boolean writeFreeSpace, List<StateLogger.Collector> collectors) {
        this.stateLogger = stateLogger;
        this.file = file;
        this.application = application;
        this.clock = clock;
        this.sessionId = sessionId;
        this.collectors = collectors;
        try {
            state.put("pid", pid).put("version_name", versionName).put("version_code", versionCode)
                    .put("installer", installer).put("start_uptime_ms", startUptimeMs)
                    .put("last_update_time", lastUpdateTime).put("session_id", sessionId)
                    .put("device_id", deviceId).put("status", "running");
            // memory_class is left out when no ActivityManager is given.
            if (activityManager != null) {
                state.put("memory_class", activityManager.getMemoryClass());
            }
            if (writeFreeSpace) {
                // Measured once, at construction, in bytes.
                state.put("free_internal_disk_space", application.getFilesDir().getFreeSpace());
            }
        } catch (JSONException e) {
            // Rethrown as an unchecked exception, so callers of the constructor need not handle
            // JSONException.
            throw new IllegalArgumentException(e);
        }
        // Written before the constructor returns, so the file exists even if update is never
        // called.
        write();
    }

    /** The session id of the registered log, else the debug session id, else "". */
    public static String getSessionId() {
        // Only the check of current holds the lock; the fallback to the debug id runs outside it.
        synchronized (lock) {
            if (current != null) {
                return current.sessionId;
            }
        }
        String debugSessionId = SessionIds.debugSessionId;
        return debugSessionId == null ? "" : debugSessionId;
    }

    /**
     * Synchronized with write, so two updates cannot interleave their writes and the file ends up
     * with the state of the last update.
     */
    public synchronized void update(String key, Object value) {
        try {
            // Putting a null value removes the key, as JSONObject.put does.
            state.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        write();
    }

    public synchronized void write() {
        try {
            // Copied by reparsing, so the uptime and the collector keys never change the kept
            // state and uptime_ms is fresh on every write.
            JSONObject out = new JSONObject(state.toString());
            out.put("uptime_ms", clock.now());
            for (StateLogger.Collector collector : collectors) {
                collector.collect(application, out);
            }
            stateLogger.write(file, out);
        } catch (IOException | JSONException e) {
            // Errors are logged and not thrown, so a disk or collector failure never makes update
            // or the constructor fail.
            LogUtil.error("AppStateLogger", "Cannot write " + file + ": " + e);
        }
    }
}
