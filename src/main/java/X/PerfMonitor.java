/*
 * Keeps process-wide dependencies in static fields and, through its single instance, times
 * performance markers held in a map keyed by id under the instance's lock. markerStart opens a
 * marker with its start uptime and instance key; the annotate methods add entries only while it is
 * open; markerEnd removes it and logs the elapsed time with every annotation. Calls for an id
 * never started or already ended do nothing.
 */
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
    // The global deps, set once by ClientApplication.initGlobalLiteDeps.
    public static volatile boolean initialized;
    public static LiteInstrumenter liteInstrumenter;
    public static com.facebook.lite.common.AndroidDeviceUtil deviceUtil;
    public static com.facebook.lite.testing.TestRun testRun;
    public static NetworkConfig networkConfig;
    public static FileConfig fileConfig;
    public static NetworkLayer networkLayer;
    public static ContextProvider contextProvider;
    public static AppStateHost appStateHost;
    public static ThreadPools threadPools;
    public static FuryUtils furyUtils;
    public static AppRuntimeHooks runtimeHooks;
    public static StartupState startupState;
    public static Metrics metrics;
    public static Tracing tracing;
    public static ReporterWrapper reporter;
    public static ReporterB reporterB;
    public static ReporterC reporterC;
    public static SsoUtil ssoUtil;
    public static ReporterD reporterD;
    public static ReporterE reporterE;
    public static ReporterF reporterF;
    public static MemoryTrimHelper memoryTrimHelper;
    public static ProcessMonitor processMonitor;
    public static ProcessRegistryWrapper processRegistry;
    public static BackgroundChecker backgroundChecker;
    public static ResourceProviderWrapper resourceProvider;
    public static EventHub eventHub;
    public static NetworkStats networkStats;
    public static ImageCache imageCache;
    public static StoragePaths storagePaths;
    public static AudioEngine audioEngine;
    public static RenderHost renderHost;
    public static CameraHost cameraHost;
    public static ProcessLifecycle processLifecycle;
    public static MediaHost mediaHost;
    public static ConfigHost configHost;
    public static ClockMonitor clockMonitor;
    public static TraceRecorder traceRecorder;
    /**
     * Unlike the dependencies above, these are built when the class loads, so they exist before
     * any initialization.
     */
    public static final DiskStats diskStats = new DiskStats();
    public static final ConnectionManager connectionManager = new ConnectionManagerImpl();
    public static MainClientSession client;
    public static final SampleRateController sampleRateController = new SampleRateController();
    public static final AccountStore accountStore = new AccountStore();
    public static final SessionRestorer sessionRestorer = new SessionRestorer();
    public static final AppStateReporter appStateReporter = new AppStateReporter();

    public final EventLogger eventLogger = EventLogger.INSTANCE;
    public final StringLocalizer settings = StringLocalizer.instance;
    public final AtomicInteger mode = new AtomicInteger();
    /**
     * Holds only markers started and not yet ended.
     */
    private final Map<Integer, Map<String, Object>> openMarkers = new HashMap<>();

    public String getLocale() {
        // The default locale's string form, such as en_US.
        return Locale.getDefault().toString();
    }

    /** Ends the trace section that Tracer.begin opened. */
    public void end(int level) {
        // level is ignored; this closes whatever section the Tracer has open.
        Tracer.stop();
    }

    /**
     * Starting an id that is still open replaces its map, dropping its annotations and restarting
     * its clock.
     */
    public synchronized void markerStart(int id, Object instanceKey) {
        Map<String, Object> annotations = new HashMap<>();
        annotations.put("start", SystemClock.uptimeMillis());
        // The annotations share keys with these two entries, so annotating "start" or "key"
        // replaces what was stored here.
        annotations.put("key", instanceKey);
        openMarkers.put(id, annotations);
    }

    public synchronized void markerAnnotate(int id, String key, Object value) {
        Map<String, Object> annotations = openMarkers.get(id);
        if (annotations != null) {
            annotations.put(key, value);
        }
    }

    /**
     * The typed variants box their value and call the synchronized markerAnnotate, so they need no
     * lock of their own.
     */
    public void markerAnnotateInt(int id, String key, int value) {
        markerAnnotate(id, key, value);
    }

    public void annotateString(int id, String key, String value) {
        markerAnnotate(id, key, value);
    }

    /**
     * instanceKey is unused; data is stored under name like any annotation.
     */
    public void markerPoint(int id, int instanceKey, String name, String data) {
        markerAnnotate(id, name, data);
    }

    public synchronized void markerEnd(int id, short action) {
        Map<String, Object> annotations = openMarkers.remove(id);
        if (annotations != null) {
            // A marker started at uptime 1000 and ended at 1350 logs "after 350 ms" with its
            // annotations.
            long start = (Long) annotations.get("start");
            Log.d("PerfMonitor", id + " action " + action + " after " + (SystemClock.uptimeMillis() - start) + " ms " + annotations);
        }
    }
}
