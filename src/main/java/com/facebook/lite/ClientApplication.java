/*
 * Application object that builds the process-wide state every other part of the client reads
 * through static holders. The static initializer fixes the start clock and opens a profiling
 * session before any instance exists. The constructor claims the single-instance and app-config
 * slots. onCreate, which may run once, must call initGlobalLiteDeps before anything reads
 * PerfMonitor fields. It then reports bootstrap timings, picks a launch source, installs crash,
 * ANR and app-state logging once per process, wires runtime hooks, and runs setup for the process
 * it is in: the main process (empty process name), the video player process or the browser
 * process. onTrimMemory logs low-memory analytics and passes trim levels to registered listeners.
 */
package com.facebook.lite;

import X.CrashReportUtils;
import X.LacrimaHelper;
import X.LogUtil;
import X.BootstrapValues;
import X.PerfStatsHolder;
import X.TimedValue;
import X.LocaleSource;
import X.DeviceInfo;
import X.ExperimentState;
import X.ConnectionExecutor;
import X.ConnectionTasks;
import X.NetworkLayer;
import X.ConnectionHandle;
import X.DebugLog;
import X.DexLoadState;
import X.ServiceRegistry;
import X.BaseApplication;
import X.TimeUtil;
import X.ProfiloLogger;
import X.EventLogger;
import X.MarkerParams;
import X.DefaultAppConfig;
import X.AppConfigProvider;
import X.PerfMarker;
import X.LiteInstrumenter;
import X.TrimListener;
import X.SsoUtil;
import X.SnaptuInjectorImpl;
import X.SnaptuInjector;
import X.ProfiloModularState;
import X.GateKeeper;
import X.StartupState;
import X.AppRuntimeHooks;
import X.ClockSource;
import X.NetworkConfig;
import X.FileConfig;
import X.DummySocketLayer;
import X.ContextProvider;
import X.AppStateHost;
import X.ThreadPools;
import X.NativeFuryHost;
import X.FuryUtils;
import X.Metrics;
import X.Tracing;
import X.Reporter;
import X.ReporterWrapper;
import X.ReporterB;
import X.ReporterC;
import X.ReporterD;
import X.ReporterE;
import X.ReporterF;
import X.MemoryTrimHelper;
import X.ProcessMonitor;
import X.ProcessRegistry;
import X.ProcessRegistryWrapper;
import X.BackgroundChecker;
import X.ResourceProvider;
import X.ResourceProviderWrapper;
import X.ProcessEventHub;
import X.EventHub;
import X.NetworkStats;
import X.ImageCache;
import X.StoragePaths;
import X.AudioEngine;
import X.RenderHost;
import X.CameraHost;
import X.ProcessLifecycle;
import X.MediaHost;
import X.ConfigHost;
import X.PerfMonitor;
import X.ClockMonitor;
import X.TraceRecorder;
import X.MemoryTrimmer;
import X.ImmediateDispatcher;
import X.EventDispatcher;
import X.DispatcherWrapper;
import X.EventSink;
import X.SinkLimits;
import X.BufferedEventHub;
import X.AppEventHub;
import X.CrashReporter;
import X.DebugLogImpl;
import X.BreadcrumbLog;
import X.StartupGate;
import X.PriorityEventHub;
import X.FifoEventHub;
import X.NamedDispatcher;
import X.SocketLayer;
import X.UptimeTracker;
import X.StringLocalizer;
import X.UptimeSnapshot;
import X.EventBus;
import X.ExperimentsFlag;
import X.UptimeReportTask;
import X.TaskScheduler;
import X.AppVersion;
import X.AppComponentManager;
import X.CallTypeHandler;
import X.ModuleProviderBase;
import X.ModularityGate;
import X.ModularityCallback;
import X.ChatModuleProvider;
import X.CallModuleProvider;
import X.MediaModuleProvider;
import X.StoryModuleProvider;
import X.NotificationModuleProvider;
import X.ContactsModuleProvider;
import X.SearchModuleProvider;
import X.GroupsModuleProvider;
import X.VideoModuleProvider;
import X.PhotoModuleProvider;
import X.ModuleRegistry;
import X.ModuleLoader;
import X.RuntimeFlags;
import X.AppHolder;
import X.ForegroundListener;
import X.ForegroundObservers;
import X.ForegroundTracker;
import X.AppContext;
import X.ThreadSink;
import X.AppLifecycleStage;
import X.ProcessStartup;
import X.AppLaunchEvent;
import X.ProcessUtil;
import X.FirstRunTask;
import X.FirstRunState;
import X.FirstRunRunnable;
import X.ForegroundHandler;
import X.BackgroundHandler;
import X.GlobalListeners;
import X.ListenerList;
import X.AppRuntimeListener;
import X.BackgroundFlushSubscriber;
import X.SessionTimeSaveSubscriber;
import X.DeferredInitTask;
import X.ExecutorProvider;
import X.TaskDispatcher;
import X.NoopHandler;
import X.LoginMessagePool;
import X.LoginMessageDeps;
import X.LoginMessageBase;
import X.HandlerSink;
import X.DefaultEventSink;
import X.AppEventHubImpl;
import X.ListenerBinder;
import X.AppContextProvider;
import X.PrefsProvider;
import X.FeatureBits;
import X.CrashHandlers;
import X.BackgroundTask;
import X.HandlerRegistry;
import X.AppStateForegroundListener;
import X.InstrumentationGate;
import X.RuntimeHooksGate;
import X.TrimConfig;
import X.TrimConfigHolder;
import X.ThreadLimits;
import X.Schedulers;
import X.TaskMarkerHook;
import X.RuntimeHook;
import X.ListenerHook;
import X.TraceSectionHook;
import X.NativeTaskCounter;
import X.NativeTaskCountHook;
import X.NoopHook;
import X.HookChain;
import X.HookRegistry;
import X.ListenerChain;
import X.Dispatcher;
import X.InstrumenterImpl;
import X.InstrumenterHolder;
import X.Instrumenter;
import X.NativeFuryProxy;
import X.PluginA;
import X.PluginRegistry;
import X.PluginB;
import X.BackgroundExecutor;
import X.InitRunnable;
import X.VideoPlayerHost;
import X.VideoHookRunnable;
import X.ClassPreloader;
import X.MarauderConfig;
import X.MarauderDefaults;
import X.MarauderReporter;
import X.ReportConfig;
import X.CrashHandler;
import X.AnrGate;
import X.AnrRegistration;
import X.AnrDetector;
import X.ReportDefaults;
import X.AppStateConfig;
import X.StateClock;
import X.StateLogger;
import X.HeapStateCollector;
import X.ForegroundStateCollector;
import X.ActivityCountStateCollector;
import X.ThreadCountStateCollector;
import X.LocaleStateCollector;
import X.StateConfig;
import X.AppStateLogger;
import X.SessionStore;
import X.SessionIds;
import X.StateSuffix;
import X.PackageVerifier;
import X.AppExceptionHandler;
import X.AppStateForegroundProvider;
import X.AppStateResumedProvider;
import X.ConfigException;
import X.SocketFactoryWrapper;
import X.AnalyticsEvent;
import X.NamedAnalyticsEvent;
import X.EventParams;
import X.TrimLevel;
import X.TrimEvent;
import X.CpuCounter;
import X.EarlyConnectionTask;
import X.EarlyConnectionCallable;
import X.EarlyConnectionHandle;
import X.CallTypeConstants;
import X.AppBackgroundedProvider;
import X.LoadedModulesProvider;
import X.LastMessagesProvider;
import X.DuringStartupProvider;
import X.ProcessStateProvider;
import X.EndpointProvider;
import X.FrescoExperimentProvider;
import X.ServerMetadataProvider;
import X.StartupPhasesProvider;
import X.InstrumenterHandler;
import X.ConnectableNetworkLayer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Debug;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import com.facebook.analytics.appstatelogger.AppStateLoggerCore;
import com.facebook.lite.background.DelayedBackgroundDetector;
import com.facebook.lite.common.AndroidDeviceUtil;
import com.facebook.lite.deviceid.FbLitePhoneIdStore;
import com.facebook.lite.intent.IntentScheduler;
import com.facebook.lite.service.AppInitService;
import com.facebook.lite.testing.TestRun;

import java.io.File;
import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class ClientApplication extends BaseApplication {
    public static final byte CARBON_CLIENT_VARIANT_ANDROID = 24;
    /**
     * Variant byte codes; getClientVariant returns only this one.
     */
    public static final byte CLIENT_VARIANT_ANDROID = 11;
    public static final String COLD_START_SOURCE_APP_LAUNCH = "app_launch";
    public static final String COLD_START_SOURCE_NOTIFICATION = "notification";
    public static final byte MLITE_CLIENT_VARIANT_ANDROID = 26;
    public static final String TAG = "ClientApplication";
    /**
     * onCreate compares this with the whole process name lowercased in Locale.US, so it is an
     * equality test, not a suffix match.
     */
    public static final String VIDEO_PLAYER_SERVICE_SUFFIX = "videoplayer";
    public static final byte WORKLITE_CLIENT_VARIANT_ANDROID = 17;
    /**
     * Stays -1 until onCreate stores TimeUtil.now() as its first timed step; later read back for
     * the CLIENT_APPLICATION_ON_CREATE marker.
     */
    public static long clientApplicationOnCreateTime = -1;
    /**
     * Set only at the end of the constructor, so getInstance returns null until construction has
     * finished.
     */
    public static volatile ClientApplication sInstance = null;
    /**
     * Latch read and written only inside the synchronized ensureOnlyInstance; once true, a second
     * construction throws unless running under Robolectric.
     */
    public static volatile boolean sInstanceAlreadyCreated = false;
    /**
     * Computed once at class load; true only when Build.FINGERPRINT is exactly "robolectric",
     * which lets test runs build a new Application repeatedly.
     */
    public static final boolean sIsRobolectric = "robolectric".equals(Build.FINGERPRINT);
    /**
     * Flipped by ensureOnCreateCalledOnce; a second onCreate on the same instance throws instead
     * of rebuilding global state.
     */
    public volatile boolean mOnCreateCalled = false;
    /**
     * First call to startEarlyConnectionIfNeeded sets this, so every later call returns without
     * doing anything.
     */
    public boolean mEarlyConnectionStarted = false;
    /**
     * The platform Application this wrapper was given; used as the Context for all setup, and
     * onCreate throws IllegalArgumentException when it is null.
     */
    public final Application mApplicationContext;

    /**
     * The order matters: ensureOnlyInstance runs first so a duplicate construction throws before
     * touching the config slot; an already set AppConfigProvider.config also throws; sInstance is
     * published last.
     */
    public ClientApplication(Application application) {
        this.mApplicationContext = application;
        ensureOnlyInstance();
        DefaultAppConfig appConfig = new DefaultAppConfig();
        if (AppConfigProvider.config != null) {
            throw new IllegalStateException("An app config is already set");
        }
        AppConfigProvider.config = appConfig;
        sInstance = this;
    }

    /**
     * A null time is skipped. Otherwise the elapsed value is clamped at zero, so a start time that
     * TimeUtil.elapsed turns into, say, -5 is recorded as 0 rather than a negative duration.
     */
    public static void reportTimedMarker(Long time, PerfMarker perfMarker) {
        if (time != null) {
            ProfiloLogger.get().markDuration(perfMarker, Math.max(TimeUtil.elapsed(time.longValue()), 0L), null);
        }
    }

    private void checkIfSoLoaderInitFailed() {
    }

    /**
     * Returns a new SsoUtil on each call; initGlobalLiteDeps builds its own instance directly.
     */
    public static SsoUtil createNewSsoUtil() {
        return new SsoUtil();
    }

    /**
     * Returns a new injector on each call; onMainProcessCreate builds and installs its own
     * instance rather than calling this.
     */
    public static SnaptuInjector createSnaptuInjector() {
        return new SnaptuInjectorImpl();
    }

    /**
     * Synchronized on the instance, so if two threads race, exactly one sets the flag and the
     * other gets IllegalStateException.
     */
    private synchronized void ensureOnCreateCalledOnce() {
        if (this.mOnCreateCalled) {
            throw new IllegalStateException("onCreate called twice for a single Application instance");
        } else {
            this.mOnCreateCalled = true;
        }
    }

    /**
     * Static synchronized on the class object; the first call sets the latch, and later calls
     * throw unless Robolectric is detected, in which case the latch is simply set again.
     */
    public static synchronized void ensureOnlyInstance() {
        if (!sInstanceAlreadyCreated || sIsRobolectric) {
            sInstanceAlreadyCreated = true;
        } else {
            throw new IllegalStateException("Multiple instances of the Application object were created.");
        }
    }

    /**
     * Always returns the Android variant (11), whatever the other variant constants hold.
     */
    public static byte getClientVariant() {
        return CLIENT_VARIANT_ANDROID;
    }

    /**
     * Both the method modifier and the inner block lock the ClientApplication class monitor; the
     * inner block re-enters the same lock. Returns null before the constructor has finished.
     */
    public static synchronized ClientApplication getInstance() {
        ClientApplication clientApplication;
        synchronized (ClientApplication.class) {
            clientApplication = sInstance;
        }
        return clientApplication;
    }

    /**
     * The test flag forces the value 15; otherwise the gate integer is used, defaulting to 0.
     * onMainProcessCreate reads bit 4 of the resulting flags to decide whether to start profiling.
     */
    private ProfiloModularState getProfiloModularState() {
        int modularityOverride = TestRun.hasFlag("facebook.BuiltinLoomOverride") ? 15 : GateKeeper.getInt(1133, 0);
        return new ProfiloModularState(modularityOverride);
    }

    /**
     * Builds every service object, then publishes them all into PerfMonitor's static fields behind
     * a one-shot guard. It then installs the memory trimmer, configures the global event hub's
     * dispatcher, sink and hub, and registers that hub as the AppEventHub listener. Last, it marks
     * StartupGate ready. A second call throws RuntimeException at the PerfMonitor guard.
     */
    public static void initGlobalLiteDeps(StartupState startupState, Context context) {
        AppRuntimeHooks runtimeHooks = new AppRuntimeHooks();
        ClockSource clock = new ClockSource();
        TestRun testRun = TestRun.INSTANCE;
        // Lazily creates the shared instrumenter; the second null check inside the lock stops two
        // racing threads from each creating one.
        if (LiteInstrumenter.instance == null) {
            synchronized (LiteInstrumenter.class) {
                if (LiteInstrumenter.instance == null) {
                    LiteInstrumenter.instance = new LiteInstrumenter();
                }
            }
        }
        LiteInstrumenter instrumenter = LiteInstrumenter.instance;
        AndroidDeviceUtil deviceUtil = new AndroidDeviceUtil();
        NetworkConfig networkConfig = new NetworkConfig();
        FileConfig fileConfig = new FileConfig();
        // The test flag swaps in a dummy socket layer. startEarlyConnectionIfNeeded builds a
        // connection task only when the stored layer is a ConnectableNetworkLayer.
        NetworkLayer networkLayer = TestRun.hasFlag("facebook.lite.UseDummySocket") ? new DummySocketLayer() : new SocketLayer();
        ContextProvider contextProvider = new ContextProvider(context);
        AppStateHost appStateHost = new AppStateHost((Application) context);
        ThreadPools threadPools = new ThreadPools();
        NativeFuryHost nativeFuryHost = new NativeFuryHost();
        Metrics metrics = new Metrics();
        Tracing tracing = new Tracing();
        ReporterWrapper reporter = new ReporterWrapper(new Reporter());
        ReporterB reporterB = new ReporterB();
        ReporterC reporterC = new ReporterC();
        SsoUtil ssoUtil = new SsoUtil();
        ReporterD reporterD = new ReporterD();
        ReporterE reporterE = new ReporterE();
        ReporterF reporterF = new ReporterF();
        MemoryTrimHelper memoryTrimHelper = new MemoryTrimHelper();
        // The same ClockSource instance is shared with the ClockMonitor created further down, so
        // both read one clock.
        ProcessMonitor processMonitor = new ProcessMonitor(clock);
        ProcessRegistryWrapper processRegistry = new ProcessRegistryWrapper(new ProcessRegistry());
        BackgroundChecker backgroundChecker = new BackgroundChecker();
        ResourceProviderWrapper resourceProvider = new ResourceProviderWrapper(new ResourceProvider(context));
        ProcessEventHub eventHub = new ProcessEventHub();
        NetworkStats networkStats = new NetworkStats();
        ImageCache imageCache = new ImageCache();
        StoragePaths storagePaths = new StoragePaths();
        AudioEngine audioEngine = new AudioEngine();
        RenderHost renderHost = new RenderHost();
        CameraHost cameraHost = new CameraHost();
        ProcessLifecycle processLifecycle = ProcessLifecycle.INSTANCE;
        MediaHost mediaHost = new MediaHost();
        ConfigHost configHost = new ConfigHost();
        // All the objects above are already constructed when this guard throws, but none of them
        // has been published into PerfMonitor yet.
        if (PerfMonitor.initialized) {
            throw new RuntimeException("Lite was already initialized");
        }
        PerfMonitor.initialized = true;
        PerfMonitor.liteInstrumenter = instrumenter;
        PerfMonitor.deviceUtil = deviceUtil;
        PerfMonitor.testRun = testRun;
        PerfMonitor.networkConfig = networkConfig;
        PerfMonitor.fileConfig = fileConfig;
        PerfMonitor.networkLayer = networkLayer;
        PerfMonitor.contextProvider = contextProvider;
        PerfMonitor.appStateHost = appStateHost;
        PerfMonitor.threadPools = threadPools;
        PerfMonitor.furyUtils = nativeFuryHost;
        PerfMonitor.runtimeHooks = runtimeHooks;
        PerfMonitor.startupState = startupState;
        PerfMonitor.metrics = metrics;
        PerfMonitor.tracing = tracing;
        PerfMonitor.reporter = reporter;
        PerfMonitor.reporterB = reporterB;
        PerfMonitor.reporterC = reporterC;
        PerfMonitor.ssoUtil = ssoUtil;
        PerfMonitor.reporterD = reporterD;
        PerfMonitor.reporterE = reporterE;
        PerfMonitor.reporterF = reporterF;
        PerfMonitor.memoryTrimHelper = memoryTrimHelper;
        PerfMonitor.processMonitor = processMonitor;
        PerfMonitor.processRegistry = processRegistry;
        PerfMonitor.backgroundChecker = backgroundChecker;
        PerfMonitor.resourceProvider = resourceProvider;
        PerfMonitor.eventHub = eventHub;
        PerfMonitor.networkStats = networkStats;
        PerfMonitor.imageCache = imageCache;
        PerfMonitor.storagePaths = storagePaths;
        PerfMonitor.audioEngine = audioEngine;
        PerfMonitor.renderHost = renderHost;
        PerfMonitor.cameraHost = cameraHost;
        PerfMonitor.processLifecycle = processLifecycle;
        PerfMonitor.mediaHost = mediaHost;
        PerfMonitor.configHost = configHost;
        PerfMonitor.clockMonitor = new ClockMonitor(clock);
        PerfMonitor.traceRecorder = TraceRecorder.getInstance();
        // Installs either a MemoryTrimmer (gate on) or the shared fallback, and throws if any
        // helper was already stored. onTrimMemory forwards trim levels only when the stored helper
        // is a MemoryTrimmer.
        if (!MemoryTrimHelper.instanceRef.compareAndSet(null,
                GateKeeper.getBoolean(1237, false)
                        ? new MemoryTrimmer()
                        : MemoryTrimHelper.fallback
        )) {
            throw new RuntimeException("MemoryTrimHelper already initialized");
        }

        EventHub globalEventHub = PerfMonitor.eventHub;
        // PerfMonitor.eventHub was just set to a ProcessEventHub, so here the named dispatcher
        // with priority -3 is chosen; the immediate dispatcher is used only for other hub types.
        EventDispatcher dispatcher = !(globalEventHub instanceof ProcessEventHub)
                ? ImmediateDispatcher.INSTANCE
                : new NamedDispatcher("GCM-DISPATCHER", -3);
        // The raw dispatcher is wrapped before being installed; every hub type receives a wrapper,
        // never the bare dispatcher.
        globalEventHub.dispatcher = new DispatcherWrapper(dispatcher);
        EventSink eventSink = new EventSink();
        globalEventHub.eventSink = eventSink;
        int limit = SinkLimits.limit;
        // All three hub variants share the one EventSink and the same SinkLimits.limit. For a
        // ProcessEventHub a gate chooses priority ordering, and FIFO ordering otherwise.
        globalEventHub.hub = !(globalEventHub instanceof ProcessEventHub)
                ? new BufferedEventHub(eventSink, limit)
                : GateKeeper.getBoolean(2760, false)
                        ? new PriorityEventHub(eventSink, limit)
                        : new FifoEventHub(eventSink, limit);
        AppEventHub appEventHub = AppEventHub.INSTANCE;
        boolean listenerAlreadySet;
        // The check and the assignment happen under the hub's lock, so only the first registration
        // wins. A later attempt leaves the existing listener in place and is reported as crash
        // code 624.
        synchronized (appEventHub.lock) {
            listenerAlreadySet = true;
            if (appEventHub.listener == null) {
                listenerAlreadySet = false;
                appEventHub.listener = globalEventHub;
            }
        }
        if (listenerAlreadySet) {
            CrashReporter.INSTANCE.report(
                    (short) 624,
                    "",
                    new IllegalStateException("AppEventHub listener was set twice")
            );
        }
        // Installs the breadcrumb implementation before StartupGate opens.
        BreadcrumbLog.impl = new DebugLogImpl();
        StartupGate startupGate = StartupGate.INSTANCE;
        // Sets ready under the gate's own monitor and wakes every thread waiting on it.
        // onTrimMemory reads the flag under the same monitor and skips low-memory analytics until
        // this point.
        synchronized (startupGate) {
            startupGate.ready = true;
            startupGate.notifyAll();
        }
    }

    /**
     * Records the offset between System.nanoTime and TimeUtil.now expressed in nanoseconds. It
     * reports the uptime stored by the previous process once, and, if an experiment allows,
     * schedules periodic uptime reports (first after 1 minute, then every 5 minutes by default).
     */
    public static void initUptimeReporter() {
        long nanos = TimeUnit.MILLISECONDS.toNanos(TimeUtil.now());
        int periodMinutes = GateKeeper.getInt(813, 5);
        int initialDelayMinutes = GateKeeper.getInt(1137, 1);
        int uptimeExperiment = GateKeeper.getInt(812, 0);
        // Worked example: if TimeUtil.now() gives 2000 ms (2,000,000,000 ns) and System.nanoTime()
        // gives 5,000,000,000, the stored offset is 3,000,000,000 ns.
        UptimeTracker.startOffsetNanos = System.nanoTime() - nanos;
        long previousUptimeNanos = StringLocalizer.getLong("process_uptime_nanos", 0);
        boolean everForeground = StringLocalizer.getBoolean("process_uptime_ever_foreground", false);
        boolean startedInBackground = StringLocalizer.getBoolean("process_uptime_started_in_background", false);
        // The stored uptime is reset to 0 before the snapshot is published, so each stored value
        // is reported at most once; a stored 0 means there is nothing to report.
        StringLocalizer.putLong("process_uptime_nanos", 0);
        if (previousUptimeNanos != 0) {
            EventBus.INSTANCE.subscribe(new UptimeSnapshot(previousUptimeNanos, everForeground, startedInBackground));
        }
        // The experiment value read from the gate (default 0) decides whether the periodic task is
        // scheduled at all; both the delay and the period are in minutes.
        if (ExperimentsFlag.isEnabled(uptimeExperiment)) {
            TaskScheduler.INSTANCE.schedulePeriodic(new UptimeReportTask(), initialDelayMinutes, periodMinutes, TimeUnit.MINUTES);
        }
    }

    /**
     * Always false.
     */
    public static boolean isRunningAppComponentManagerInPrimaryDex() {
        return false;
    }

    /**
     * Checks for the marker file appcomponents/versions/<buildVersion> (for build 1234,
     * versions/1234). If it is absent, the method reads the installed package info, throws
     * IllegalStateException if this package cannot be found, logs a warning when the installed
     * versionCode differs from the build version, and marks a cold start. If the file exists, only
     * the two profiling markers are logged.
     */
    private void maybeStartOrBlockAppComponentManager() {
        ProfiloLogger.get().mark(PerfMarker.APP_COMPONENT_MANAGER_START);
        Context applicationContext = this.mApplicationContext;
        File versionsDir = new File(applicationContext.getDir("appcomponents", Context.MODE_PRIVATE), "versions");
        int buildVersion = AppVersion.getBuildVersion();
        if (!new File(versionsDir, Integer.toString(buildVersion)).exists()) {
            PackageManager packageManager = applicationContext.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(applicationContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException unused) {
                throw new IllegalStateException("Can't get package info for this package.");
            }
            int versionCode = packageInfo.versionCode;
            if (versionCode != buildVersion) {
                LogUtil.warn("AppComponentManager", String.format(Locale.US, "Android PackageManager returned version code: %d, apk version code is: %d", versionCode, buildVersion));
            }
            AppComponentManager.markColdStart(applicationContext, "cold_start");
        }
        ProfiloLogger.get().mark(PerfMarker.APP_COMPONENT_MANAGER_END);
    }

    /**
     * Setup that runs only in the main process, in a fixed order: component manager check,
     * process-state handler, uptime reporting, background detector, module loading, heap limit,
     * injector, app context, optional early connection, first-run tasks, event subscriptions,
     * deferred init, then the crash-loop check. It relies on initGlobalLiteDeps having filled
     * PerfMonitor, since it reads PerfMonitor.imageCache and PerfMonitor.eventHub.
     */
    private void onMainProcessCreate(StartupState startupState) {
        maybeStartOrBlockAppComponentManager();

        // A gate chooses between a CallTypeHandler and a no-op handler for
        // startupState.processState.
        if (GateKeeper.getBoolean(274, false)) {
            startupState.processState = new CallTypeHandler(CallTypeConstants.TWO);
        } else {
            startupState.processState = new NoopHandler();
        }

        initUptimeReporter();
        ProfiloLogger.get().mark(PerfMarker.BG_DETECTOR_INIT_START);
        Application application = this.mApplicationContext;
        // The detector is created and AppContext is added as its listener before instanceLock is
        // released, so code reading the instance under that lock never sees a detector without
        // that listener.
        synchronized (DelayedBackgroundDetector.instanceLock) {
            DelayedBackgroundDetector.instance = new DelayedBackgroundDetector(application);
            DelayedBackgroundDetector.instance.addListener(AppContext.INSTANCE);
        }
        ProfiloLogger.get().mark(PerfMarker.BG_DETECTOR_INIT_END);
        ProfiloModularState modularState = getProfiloModularState();
        ModularityGate modularityGate = ModularityGate.getInstance();
        // The same enabled flag feeds the callback and decides whether the modularity start marker
        // is logged.
        boolean isEnabled = modularityGate.isEnabled(PerfMarker.MODULARITY_INIT_START);
        ModularityCallback modularityCallback = new ModularityCallback(this, isEnabled);

        // ModuleProviderBase.PROVIDER is part of the set along with the named feature providers.
        List moduleProviders = Arrays.asList(new Enum[]{
                ChatModuleProvider.PROVIDER,
                CallModuleProvider.PROVIDER,
                MediaModuleProvider.PROVIDER,
                StoryModuleProvider.PROVIDER,
                ModuleProviderBase.PROVIDER,
                ContactsModuleProvider.PROVIDER,
                SearchModuleProvider.PROVIDER,
                GroupsModuleProvider.PROVIDER,
                NotificationModuleProvider.PROVIDER,
                VideoModuleProvider.PROVIDER,
                PhotoModuleProvider.PROVIDER
        });
        // Converting to a HashSet drops duplicates and does not keep the list's order, so the
        // loader receives an unordered, read-only set.
        Set moduleProviderSet = Collections.unmodifiableSet(new HashSet(moduleProviders));
        if (isEnabled) {
            ProfiloLogger.get().markWithExtras(PerfMarker.MODULARITY_INIT_START, null);
        }
        // Passes true in the slot where onCreate passes isMainProcess, matching the fact that this
        // method runs only in the main process.
        ModuleLoader.load(this.mApplicationContext, ModuleRegistry.DEFAULT, modularityCallback, moduleProviderSet, true);
        // Starts profiling only when bit 4 of the modular state flags is set.
        if ((modularState.flags & 4) != 0) {
            TestRun.startProfilo();
        }
        ProfiloLogger.get().markWithExtras(PerfMarker.PROFILO_END, null);
        // Mirrors whether a test run is active into the global runtime flag.
        RuntimeFlags.testMode = TestRun.isActive();

        // Lifts the Dalvik heap growth limit on old runtimes unless the app already asks for a large heap.
        String property = System.getProperty("java.vm.version");
        // Only version strings starting with "0." or "1." enter this branch; ART runtimes report
        // 2.x or later and skip it. Any reflection failure is swallowed and leaves the growth
        // limit in place.
        if (property != null && (property.startsWith("1.") || property.startsWith("0."))) {
            try {
                if ((AppHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) == 0) {
                    Class<?> cls = Class.forName("dalvik.system.VMRuntime");
                    cls.getMethod("clearGrowthLimit").invoke(cls.getMethod("getRuntime").invoke(null));
                }
            } catch (Throwable unused) {
            }
        }
        ProfiloLogger.get().markWithExtras(PerfMarker.HEAP_EXPANSION_END, null);

        if (GateKeeper.getBoolean(913, false)) {
            // The same listener object is stored in ForegroundObservers and added to the tracker's
            // listener list, so both refer to one instance.
            ForegroundListener foregroundListener = ForegroundObservers.listener = new ForegroundListener();
            ForegroundTracker.listeners.add(foregroundListener);
        }

        SnaptuInjectorImpl snaptuInjector = new SnaptuInjectorImpl();
        // The injector slot may be filled only once; a second fill raises AssertionError rather
        // than replacing it.
        if (SnaptuInjector.instance != null) {
            throw new AssertionError("Injector is already set");
        }
        SnaptuInjector.instance = snaptuInjector;
        ProfiloLogger.get().markWithExtras(PerfMarker.SNAPTU_INJECTOR_END, null);

        AppContext appContext = AppContext.INSTANCE;
        Context context = AppHolder.getContext();
        // Prefers the application context and falls back to the given context when
        // getApplicationContext returns null.
        appContext.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        TimeUtil.markStage(AppLifecycleStage.ON_APP_CREATE);
        ProfiloLogger.get().markWithExtras(PerfMarker.APP_CONTROLLER_ON_CREATE_START, null);
        PerfMonitor.imageCache.setState(1);
        // Early connection and event-hub listening start only when the process did not start in
        // the background; getInstance returns this object, because the constructor already set
        // sInstance.
        boolean startedInForeground = !ProcessStartup.isBackground();
        if (startedInForeground) {
            EventLogger eventLogger = appContext.eventLogger;
            // The event logger's marker params are passed when a logger exists; otherwise null.
            getInstance().startEarlyConnectionIfNeeded(AppLaunchEvent.ON_APP_CREATE, eventLogger != null ? eventLogger.markerParams : null);
            EventHub eventHub = PerfMonitor.eventHub;
            // Starts the hub only if it is not already listening, so a hub started earlier is not
            // restarted.
            if (!eventHub.started) {
                eventHub.startListening();
            }
        }
        // Runs after the app context is set, because it is passed appContext.context.
        ProcessUtil.initProcess(appContext.context);

        // Stored first-run states are 0 (never seen), 1 (first run after a fresh install) and 2
        // (any later run). From 0, equal install and update times mean a fresh install: the funnel
        // state is reset and 1 is stored. Otherwise 2 is stored. State 1 always moves to 2, so the
        // install flag lasts exactly one launch. Any other stored value throws.
        List<FirstRunTask> firstRunTasks = Collections.singletonList(new FirstRunTask());
        // All reads and writes of the first-run state happen while holding the FirstRunState class
        // lock.
        synchronized (FirstRunState.class) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                int runState = StringLocalizer.getInt("first_app_run_state", 0);
                boolean firstRunOnInstall = false;
                int newState = 2;
                switch (runState) {
                    case 0:
                        if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                            StringLocalizer.putInt("log_installation_funnel_state", 0);
                            newState = 1;
                        }
                        StringLocalizer.putInt("first_app_run_state", newState);
                        firstRunOnInstall = newState == 1;
                        break;
                    case 1:
                        StringLocalizer.putInt("first_app_run_state", newState);
                        break;
                    case 2:
                        break;
                    default:
                        throw new IllegalStateException("Invalid value read from FirstRunState " + runState);
                }
                FirstRunState.firstRunOnInstall = firstRunOnInstall;
                FirstRunState.firstRunOnUpgrade = false;
                // Upgrade detection compares the newer of the install and update times with the
                // last stored timestamp (default -1). Example: install=update=1000 with nothing
                // stored gives 1000 > -1, so upgrade is true (also on a fresh install) and 1000 is
                // stored. The next launch finds 1000 > 1000 false. An update to 5000 makes it true
                // again.
                long max = Math.max(packageInfo.firstInstallTime, packageInfo.lastUpdateTime);
                if (max > StringLocalizer.getLong("first_app_start_after_install_or_upgrade_timestamp", -1)) {
                    FirstRunState.firstRunOnUpgrade = max == packageInfo.lastUpdateTime;
                    StringLocalizer.putLong("first_app_start_after_install_or_upgrade_timestamp", max);
                }
                // Set before the task loop, so the initialized checks inside the loop always pass
                // here.
                FirstRunState.initialized = true;
                for (FirstRunTask firstRunTask : firstRunTasks) {
                    // While this gate is on, no first-run task is scheduled. Otherwise each task
                    // is scheduled when either the install flag or the upgrade flag is set.
                    if (!GateKeeper.getBoolean(2499, false)) {
                        if (!FirstRunState.initialized) {
                            throw new IllegalStateException("Checking isFirstRunOnInstall before initializing");
                        }
                        if (!FirstRunState.firstRunOnInstall) {
                            if (!FirstRunState.initialized) {
                                throw new IllegalStateException("Checking isFirstRunOnUpgrade before initializing");
                            }
                            if (!FirstRunState.firstRunOnUpgrade) {
                                continue;
                            }
                        }
                        TaskScheduler.INSTANCE.execute(new FirstRunRunnable(firstRunTask));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        IntentScheduler.schedule(context);

        EventBus bus = EventBus.INSTANCE;
        bus.subscribe(new ForegroundHandler());
        bus.subscribe(new BackgroundHandler());
        ProfiloLogger.get().markWithExtras(PerfMarker.APP_CONTROLLER_ON_CREATE_END, null);
        // The foreground flag computed earlier is passed through, so the init service knows how
        // the process started.
        AppInitService.startInBackground(context, startedInForeground);
        ListenerList globalListeners = GlobalListeners.INSTANCE;
        AppRuntimeListener globalListener = appContext.globalListener;
        // Adds the app context's global listener to the process-wide listener list.
        globalListeners.listeners.add(globalListener);
        // Registers subscribers for the background flush and the session-time save, both bound to
        // the same app context.
        bus.subscribe(new BackgroundFlushSubscriber(appContext));
        bus.subscribe(new SessionTimeSaveSubscriber(appContext));
        DeferredInitTask deferredInitTask = new DeferredInitTask(this);
        ExecutorProvider executorProvider = FuryUtils.executorProvider;
        // Deferred initialization is handed to the shared executor provider instead of running on
        // this thread.
        new TaskDispatcher(executorProvider, 10).submit(deferredInitTask);
        Context lacrimaContext = this.mApplicationContext;
        // The crash-loop check below runs only when crash reporting is enabled for this context.
        if (!CrashReportUtils.get().isEnabled(lacrimaContext)) {
            return;
        }

        CrashReportUtils.get();
        LacrimaHelper.init();
        // A potential crash loop is reported only in the main process and only when permission 12
        // is allowed, reporting is enabled and the stored tracker flag is true. The report uses
        // code 710 with a new Throwable to capture the current stack.
        if (LacrimaHelper.isAllowed(lacrimaContext, 12) && CrashReportUtils.get().isEnabled(lacrimaContext)
                && CrashReportUtils.prefs(lacrimaContext).getBoolean("instacrash_tracker", false)
                && "".equals(ProcessUtil.getProcessName(lacrimaContext))) {

            CrashReportUtils.get();
            DebugLog.warn("ErrorReportingUtils", "Lacrima potential instacrash");
            CrashReporter.INSTANCE.report((short) 710, null, new Throwable());

            // Clears the tracker flag after reporting, so one stored flag produces one report.
            if (CrashReportUtils.get().isEnabled(lacrimaContext)) {
                CrashReportUtils.prefs(lacrimaContext).edit().putBoolean("instacrash_tracker", false).apply();
            }
        }

    }

    /**
     * Runs the dependency computation on the login message pool rather than the calling thread.
     */
    public static void preComputeLoginMessageDependencies() {
        LoginMessagePool.INSTANCE.submit(new LoginMessageDeps());
    }

    public AppConfigProvider createSnaptuAppConfig() {
        return new DefaultAppConfig();
    }

    /**
     * initLoginMessageBase runs first, so PerfMonitor.eventHub.loginEventHub is set before the
     * dependency computation is submitted.
     */
    public void handleEarlyLoginMessageDeps() {
        initLoginMessageBase();
        preComputeLoginMessageDependencies();
    }

    /**
     * Creates an "event_thread" HandlerThread whose priority comes from a gate (default -5) when a
     * second gate allows it, and is -5 otherwise. The method then attaches a login event hub built
     * from that thread, a thread sink and a fresh LoginMessageBase to the global event hub, and
     * binds the new hub's listener.
     */
    public void initLoginMessageBase() {
        HandlerThread handlerThread;
        EventHub eventHub = PerfMonitor.eventHub;
        LoginMessageBase loginMessageBase = new LoginMessageBase();
        HandlerSink handlerSink;
        if (GateKeeper.getBoolean(1517, false)) {
            int priority = GateKeeper.getInt(1520, -5);
            handlerThread = new HandlerThread("event_thread", priority);
        } else {
            handlerThread = new HandlerThread("event_thread", -5);
        }

        handlerSink = new HandlerSink(handlerThread);

        // When DefaultEventSink.useDefault is set, the app context's shared thread sink is reused;
        // otherwise a new DefaultEventSink is created.
        ThreadSink threadSink = DefaultEventSink.useDefault
                ? AppContext.INSTANCE.threadSink
                : new DefaultEventSink();
        eventHub.loginEventHub = new AppEventHubImpl(loginMessageBase, handlerSink, threadSink);

        ListenerBinder.INSTANCE.bind(PerfMonitor.eventHub.loginEventHub.listener, true, true);

    }

    /**
     * Two independent parts. The first logs a low-memory analytics event once StartupGate is ready
     * and an experiment allows it. The second maps the platform trim level to a fraction and a
     * trim type, then notifies every listener of the installed MemoryTrimmer, with "before-trim"
     * and "after-trim" events around the calls.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        StartupGate startupGate = StartupGate.INSTANCE;
        boolean ready;
        synchronized (startupGate) {
            ready = startupGate.ready;
        }
        // Reading ready under the gate's monitor keeps this analytics event from firing before
        // initGlobalLiteDeps has finished.
        if (ready && ExperimentsFlag.isEnabled(GateKeeper.getInt(1213, 0))) {
            AnalyticsEvent lowMemoryEvent = new NamedAnalyticsEvent("fblite_low_memory");
            boolean startedInBackground = ProcessStartup.isBackground();
            EventParams params = lowMemoryEvent.params;
            params.putBoolean("bg_start", startedInBackground);
            params.putBoolean("fg", ForegroundTracker.foreground.get());
            params.putBoolean("ever_fg", ForegroundTracker.everForeground);
            params.putInt("level", level);
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            // PSS values are reported in kB; shifted to bytes.
            params.putInt("total_pss", memoryInfo.dalvikPss + memoryInfo.nativePss + memoryInfo.otherPss << 10);
            params.putInt("dalvik_pss", memoryInfo.dalvikPss << 10);
            params.putInt("native_pss", memoryInfo.nativePss << 10);
            // isLowRamDevice exists from API 19, and the field is added only when the activity
            // service is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ActivityManager activityManager = (ActivityManager) AppHolder.getContext().getSystemService("activity");
                if (activityManager != null) {
                    params.putBoolean("is_low_ram_device", activityManager.isLowRamDevice());
                }
            }
            AnalyticsEvent.log(lowMemoryEvent, CallTypeConstants.TWO);
        }
        AtomicReference reference = MemoryTrimHelper.instanceRef;
        MemoryTrimHelper memoryTrimHelper;
        // Before initGlobalLiteDeps has stored a helper, an error is logged and the fallback is
        // used, so a trim callback this early does nothing further.
        if (reference.get() == null) {
            DebugLog.error("MemoryTrimHelper", "MemoryTrimHelper getInstance called before it was initialized");
            memoryTrimHelper = MemoryTrimHelper.fallback;
        } else {
            memoryTrimHelper = (MemoryTrimHelper) reference.get();
        }
        if (memoryTrimHelper instanceof MemoryTrimmer) {
            MemoryTrimmer memoryTrimmer = (MemoryTrimmer) memoryTrimHelper;
            double fraction;
            Integer trimType;
            // Mapping: RUNNING_LOW gives 0.5 with type ONE, RUNNING_CRITICAL gives 0.8 with ZERO,
            // MODERATE gives 0.5 with TWO, and COMPLETE gives 1.0 with THREE. Each level needs its
            // own gate. A disabled gate or any other level returns without notifying listeners.
            if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                if (!GateKeeper.getBoolean(1241, false)) {
                    return;
                }
                fraction = 0.5;
                trimType = CallTypeConstants.ONE;
            } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
                if (!GateKeeper.getBoolean(1240, false)) {
                    return;
                }
                fraction = 0.8;
                trimType = CallTypeConstants.ZERO;
            } else if (level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
                if (!GateKeeper.getBoolean(1239, false)) {
                    return;
                }
                fraction = 0.5;
                trimType = CallTypeConstants.TWO;
            } else if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE && GateKeeper.getBoolean(1238, false)) {
                fraction = 1.0;
                trimType = CallTypeConstants.THREE;
            } else {
                return;
            }
            TrimLevel trimLevel = new TrimLevel(fraction, trimType);
            Pair[] pairs = new Pair[1];
            String trimTypeName;
            // The name depends only on the type's int value: 1, 2 and 3 get their own names, and
            // any other value, ZERO's included, falls to the critical name.
            switch (trimLevel.type.intValue()) {
                case 1:
                    trimTypeName = "TrimMemoryForegroundLow";
                    break;
                case 2:
                    trimTypeName = "TrimMemoryBackgroundModerate";
                    break;
                case 3:
                    trimTypeName = "TrimMemoryBackgroundComplete";
                    break;
                default:
                    trimTypeName = "TrimMemoryForegroundCritical";
                    break;
            }
            pairs[0] = new Pair<>("TrimType", trimTypeName);
            EventDispatcher dispatcher = ImmediateDispatcher.INSTANCE;
            TimeUnit unit = TimeUnit.SECONDS;
            // The before event is scheduled with no delay, the listeners then run synchronously on
            // this thread, and the after event is scheduled 60 seconds later.
            dispatcher.schedule(new TrimEvent("before-trim", pairs), 0L, unit);
            // Only the map's keys are used as listeners; its values are not read here.
            for (TrimListener trimListener : (Set<TrimListener>) memoryTrimmer.listeners.keySet()) {
                trimListener.onTrim(trimLevel);
            }
            Pair[] pairs1 = {new Pair<>("TrimType", trimTypeName)};
            dispatcher.schedule(new TrimEvent("after-trim", pairs1), 60L, unit);
        }
    }

    /**
     * Starts at most one early network connection per instance. It resolves and caches the CPU
     * core count, builds an EarlyConnectionTask when the stored network layer can connect, wraps
     * the task in a FutureTask submitted to the login message pool, and stores a handle (or null)
     * in the global event hub's earlyConnection slot.
     */
    public void startEarlyConnectionIfNeeded(AppLaunchEvent appLaunchEvent, MarkerParams markerParams) {
        if (!mEarlyConnectionStarted) {
            mEarlyConnectionStarted = true;
            EventHub eventHub = PerfMonitor.eventHub;
            // Core count is cached; -2 means it has not been read yet, -1 that it could not be determined.
            int coreCount = CpuCounter.cachedCount;
            if (coreCount == -2) {
                coreCount = -1;
                try {
                    // Tries the "possible" CPU range file first, then "present", and finally
                    // counts the entries in the cpu directory that match the filter.
                    int count = CpuCounter.readCpuRange("/sys/devices/system/cpu/possible");
                    if (count == -1) {
                        count = CpuCounter.readCpuRange("/sys/devices/system/cpu/present");
                    }
                    if (count == -1) {
                        // If listFiles returns null, the resulting NullPointerException is caught
                        // and the count stays -1.
                        coreCount = new File("/sys/devices/system/cpu/").listFiles(CpuCounter.cpuFileFilter).length;
                    } else {
                        coreCount = count;
                    }
                } catch (SecurityException | NullPointerException unused) {
                }
                // The result, including -1, is cached, so the filesystem is read at most once
                // while the cache holds a value other than -2.
                CpuCounter.cachedCount = coreCount;
            }
            ConnectionExecutor connectionExecutor = ConnectionTasks.executor;
            FutureTask pendingTask = ConnectionTasks.pendingTask;
            String name = appLaunchEvent.name();
            ProfiloLogger.get().markTimed(PerfMarker.EARLY_CONNECTION_START, TimeUtil.now(), null, markerParams);
            EarlyConnectionHandle earlyConnectionHandle = null;
            EarlyConnectionTask earlyConnectionTask = null;
            // An IllegalStateException while building the task is swallowed and leaves no task,
            // just as a layer that is not a ConnectableNetworkLayer does.
            try {
                NetworkLayer networkLayer = PerfMonitor.networkLayer;
                if (networkLayer instanceof ConnectableNetworkLayer) {
                    earlyConnectionTask = new EarlyConnectionTask((ConnectableNetworkLayer) networkLayer, coreCount, connectionExecutor, pendingTask, markerParams, name);
                }
            } catch (IllegalStateException unused) {
            }
            if (earlyConnectionTask != null) {
                // The same AtomicReference is shared between the callable and the handle, so a
                // value the callable stores can be read through the handle.
                AtomicReference atomicReference = new AtomicReference(null);
                FutureTask futureTask = new FutureTask(new EarlyConnectionCallable(earlyConnectionTask, atomicReference));
                ProfiloLogger.get().markWithExtras(PerfMarker.EARLY_CONNECTION_SCHEDULE_TASK, earlyConnectionTask.extras);
                LoginMessagePool.INSTANCE.submit(futureTask);
                ConnectionHandle connectionHandle = earlyConnectionTask.handle;
                earlyConnectionHandle = new EarlyConnectionHandle(futureTask, connectionHandle, atomicReference);
            }
            // Set even when no task was built, so readers find null rather than a stale handle.
            eventHub.earlyConnection.set(earlyConnectionHandle);
        }
    }

    /**
     * Runs once per instance. It installs global holders, builds the lite dependencies, logs
     * bootstrap timings, decides the launch source and starts login work, installs crash, ANR and
     * app-state logging once per process, wires runtime hooks and plugins, and then runs the setup
     * for the main, video player or browser process. Each later step reads state published by
     * earlier ones, so reordering can break them.
     */
    @Override
    public void onCreate() {
        ensureOnCreateCalledOnce();

        // The timestamp is taken before the context null check, so it is set even if the check
        // throws.
        ClientApplication.clientApplicationOnCreateTime = TimeUtil.now();
        if (this.mApplicationContext == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        // The holders and StringLocalizer's preference source are configured before
        // initGlobalLiteDeps and before any later step reads stored preferences.
        AppHolder.application = this.mApplicationContext;
        AppHolder.contextProvider = new AppContextProvider(AppHolder.application);
        String packageName = this.mApplicationContext.getPackageName();
        StringLocalizer.prefsProvider = new PrefsProvider();
        StringLocalizer.packageName = packageName;
        StringLocalizer.localeSource = LocaleSource.DEFAULT;
        // Captured before initGlobalLiteDeps, so LITE_INIT_START marks the time before dependency
        // setup and LITE_INIT_END the time after it.
        long now = TimeUtil.now();
        StartupState startupState = new StartupState();
        initGlobalLiteDeps(startupState, this.mApplicationContext);
        ProfiloLogger.get().markTimed(PerfMarker.LITE_INIT_START, now, null, null);
        ProfiloLogger.get().mark(PerfMarker.LITE_INIT_END);
        long onCreateTime = ClientApplication.clientApplicationOnCreateTime;

        TimedValue timedValue = BootstrapValues.secondaryDexTiming;
        // The secondary-dex marker is logged only when both the timing holder and its start time
        // exist.
        if (timedValue != null) {

            Number markerValue = timedValue.startTime;
            if (markerValue != null) {
                ProfiloLogger.get().markDuration(PerfMarker.PRE_SECONDARY_DEX_MARKER, Math.max(TimeUtil.elapsed(markerValue.longValue()), 0), null);
            }
        }

        // Both dex load times pass through TimeUtil.elapsed and are clamped at zero; only the end
        // marker carries the unpacked flag.
        long syncReqTime = DexLoadState.loadStartTime;
        long secondaryDexLoadEnd = DexLoadState.loadEndTime;
        boolean isUnpacked = DexLoadState.unpacked;
        AbstractMap hashMap = new HashMap();
        hashMap.put("secondary_dex_unpacked", isUnpacked);

        ProfiloLogger.markNamed(ProfiloLogger.get(), "secondary_dex_load_start", Math.max(TimeUtil.elapsed(syncReqTime), 0), null, null);

        ProfiloLogger.markNamed(ProfiloLogger.get(), "secondary_dex_load_end", Math.max(TimeUtil.elapsed(secondaryDexLoadEnd), 0), hashMap, null);

        // Passes the timestamp stored at the start of onCreate.
        ProfiloLogger.get().markDuration(PerfMarker.CLIENT_APPLICATION_ON_CREATE, onCreateTime, null);
        Number preVerifyTime = LeanClientApplication.sLeanClientApplicationPreVerifyTime;
        Number postVerifyTime = LeanClientApplication.sLeanClientApplicationPostVerifyTime;
        // Lean application verify timings are reported only when feature bit 2 is set and both
        // timestamps exist.
        if ((FeatureBits.INSTANCE.flags & 2L) != 0L && preVerifyTime != null && postVerifyTime != null) {
            ProfiloLogger.get().markDuration(PerfMarker.CLIENT_APPLICATION_PRE_VERIFY_TIME, Math.max(TimeUtil.elapsed(preVerifyTime.longValue()), 0), null);
            ProfiloLogger.get().markDuration(PerfMarker.CLIENT_APPLICATION_POST_VERIFY_TIME, Math.max(TimeUtil.elapsed(postVerifyTime.longValue()), 0), null);
        }

        ModularityGate modularityGate = ModularityGate.getInstance();
        PerfMarker perfMarker = PerfMarker.SHARED_PREFERENCES_FIRST_ACCESS_START;
        // The shared preferences markers need the modularity gate for the start marker and both
        // bootstrap times to be present.
        if (modularityGate.isEnabled(perfMarker)) {
            Number sharedPrefsSetupTime = BootstrapValues.sharedPrefsFirstAccessStart;
            Number sharedPrefsFirstAccessTime = BootstrapValues.sharedPrefsFirstAccessEnd;
            if (!(sharedPrefsSetupTime == null || sharedPrefsFirstAccessTime == null)) {
                ProfiloLogger.get().markTimed(perfMarker, Math.max(TimeUtil.elapsed(sharedPrefsSetupTime.longValue()), 0), null, null);
                ProfiloLogger.get().markTimed(PerfMarker.SHARED_PREFERENCES_FIRST_ACCESS_END, Math.max(TimeUtil.elapsed(sharedPrefsFirstAccessTime.longValue()), 0), null, null);
            }
        }
        // Each bootstrap timing is optional; a null holder or a null field makes reportTimedMarker
        // skip that marker.
        TimedValue timedValue2 = BootstrapValues.errorReporterTiming;
        reportTimedMarker(timedValue2 == null ? null : timedValue2.endTime, PerfMarker.INIT_ERROR_REPORTER_END);
        TimedValue timedValue3 = BootstrapValues.soLoaderTiming;
        reportTimedMarker(timedValue3 == null ? null : timedValue3.endTime, PerfMarker.FB_SO_LOADER_INIT_END);
        TimedValue timedValue4 = BootstrapValues.foregroundDetectionTiming;
        reportTimedMarker(timedValue4 == null ? null : timedValue4.startTime, PerfMarker.FOREGROUND_DETECTION_START);
        TimedValue timedValue5 = BootstrapValues.foregroundDetectionTiming;
        reportTimedMarker(timedValue5 == null ? null : timedValue5.endTime, PerfMarker.FOREGROUND_DETECTION_END);
        TimedValue timedValue6 = BootstrapValues.earlySocketTiming;
        reportTimedMarker(timedValue6 == null ? null : timedValue6.startTime, PerfMarker.EARLY_SOCKET_TASK_START);

        String processName = ProcessUtil.getProcessName(this.mApplicationContext);
        // The main process is identified by ProcessUtil reporting an empty process name, the same
        // test used for crash-loop checks and app-state logging.
        boolean isMainProcess = processName.equals("");
        // The launch source is decided once per process. If it is already set, only the main
        // process repeats the login message setup.
        if (ProcessStartup.launchSet) {
            if (isMainProcess) {
                handleEarlyLoginMessageDeps();
            }
        } else {
            ProcessStartup.launchSet = true;

            // Secondary processes always get launch source TWO. The main process gets THREE or
            // FOUR depending on the experiment state, or ONE when reading that state throws
            // ConfigException, which is also reported as code 443.
            if (!isMainProcess) {
                ProcessStartup.setLaunchSource(CallTypeConstants.TWO);
            } else {
                Integer launchSource;
                try {

                    if (ExperimentState.get().isEnabled()) {
                        launchSource = CallTypeConstants.THREE;
                    } else {
                        launchSource = CallTypeConstants.FOUR;
                    }
                } catch (ConfigException e) {
                    CrashReporter.INSTANCE.report((short) 443, e.getMessage(), e);
                    launchSource = CallTypeConstants.ONE;
                }
                ProcessStartup.setLaunchSource(launchSource);
                // Posts message 49181 to a handler on the main looper before marking
                // ProcessStartup ready and starting login work.
                NativeFuryHost.createHandler(Looper.getMainLooper(), new ProcessStartup()).sendMessage(49181, 0, 0, null);
                ProcessStartup.ready = true;
                handleEarlyLoginMessageDeps();
            }
        }

        // The crash reporting setup below runs at most once per process, guarded by this static
        // flag.
        if (!CrashHandlers.initialized) {
            CrashHandlers.initialized = true;
            try {
                // Loads android.os.AsyncTask on the thread running onCreate so its static
                // initialization happens now; any failure is ignored.
                Class.forName("android.os.AsyncTask");
            } catch (Throwable unused) {
            }
            CrashReportUtils.get();
            AppConfigProvider.ensureConfig();

            Number bootstrapStartUptime = BootstrapValues.appStartUptimeMillis;
            // Falls back to the current uptime when bootstrap did not record a start uptime.
            long appStartUptime = bootstrapStartUptime != null ? bootstrapStartUptime.longValue() : SystemClock.uptimeMillis();

            // The gate value (default true) both enables the crash reporter and decides whether
            // ANR detection is set up below.
            boolean isEnabled = GateKeeper.getBoolean(277, true);
            // The reporter is configured with an upload endpoint built from a fixed base URL plus
            // an app-id path segment, the app start uptime and default settings.
            ReportConfig crashReportConfig = MarauderReporter.init(
                    new MarauderConfig(
                            this.mApplicationContext,
                            Uri.parse("https://www.facebook.com/mobile/generic_android_crash_logs/").buildUpon().appendPath("YOUR_FB_APP_ID").build().toString(),
                            isEnabled
                    ),
                    appStartUptime,
                    new MarauderDefaults()
            );


            AppConfigProvider.ensureConfig();
            ReportConfig.putParam("app", "EMA for Android");
            ReportConfig.putParam("fb_app_id", "YOUR_FB_APP_ID");

            // The device id attached to crash reports comes from the phone id store.
            ReportConfig.putParam("marauder_device_id", FbLitePhoneIdStore.getInstance().getPhoneId().id);
            CrashReportUtils.get();

            // Registers named providers on the shared default report config, each keyed by the
            // field name it supplies.
            ReportConfig reportConfig = ReportDefaults.defaults;

            reportConfig.addProvider("app_backgrounded", new AppBackgroundedProvider());
            reportConfig.addProvider("loaded_application_modules", new LoadedModulesProvider());
            reportConfig.addProvider("last_messages_received", new LastMessagesProvider());
            reportConfig.addProvider("is_during_startup", new DuringStartupProvider());
            reportConfig.addProvider("process_state_during_startup", new ProcessStateProvider());
            reportConfig.addProvider("endpoint", new EndpointProvider());
            reportConfig.addProvider("fresco_experiment_shouldusefresco__didlibloadfail", new FrescoExperimentProvider());
            reportConfig.addProvider("server_metadata", new ServerMetadataProvider());
            reportConfig.addProvider("startup_phases", new StartupPhasesProvider());

            long sessionSalt = StringLocalizer.getSessionSalt();
            // A session salt of 0 means no session, so the session id is null; any other salt is
            // used as its decimal string.
            crashReportConfig.sessionId = sessionSalt != 0 ? Long.toString(sessionSalt) : null;
            // Replaces the process-wide default uncaught exception handler with one built from
            // this crash config.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(crashReportConfig));
            if (isEnabled) {
                AnrGate anrGate = CrashHandlers.anrGate;
                // Gate registration is submitted to the login message pool; an already existing
                // detector is told about the gate right away.
                LoginMessagePool.INSTANCE.submit(new AnrRegistration(anrGate));
                AnrDetector anrDetector = MarauderReporter.anrDetector;
                if (anrDetector != null) {
                    anrDetector.onAttach(anrGate);
                }
                if (MarauderReporter.settings.anrEnabled) {

                    // These cached settings are written before the detector is started, so a
                    // detector created in the block below can read them.
                    MarauderReporter.putBool("anr_gk_cached", anrGate.getValue());
                    MarauderReporter.putBool("should_upload_system_anr_traces_gk_cached", false);
                    MarauderReporter.putBool("should_dedup_disk_persistence_gk_cached", false);

                    MarauderReporter.putInt("android_anr_detector_to_use", 5);
                    MarauderReporter.putBool("run_anr_detector_on_browser_process", false);

                    MarauderReporter.putInt("error_monitor_check_interval", GateKeeper.getInt(1231, 1000));
                    MarauderReporter.putBool("should_report_soft_errors", false);
                    MarauderReporter.putBool("log_on_signal_handler", false);
                    MarauderReporter.putBool("avoid_mutex_on_signal_handler", false);

                    MarauderReporter.putInt("anr_recovery_timeout", -1);
                    MarauderReporter.putBool("record_signal_time", false);
                    MarauderReporter.putBool("log_position_anr_trace_file", false);
                    MarauderReporter.putInt("foreground_check_period", 5);

                    boolean startedDetector = false;
                    boolean detectorAvailable = true;
                    // Under the reporter lock the detector is started only if none exists, with
                    // "unknown" as device id when none is known. If it is still null afterwards,
                    // ANR support is treated as unavailable and the gate is not installed.
                    synchronized (MarauderReporter.lock) {
                        AnrDetector anrDetector2 = MarauderReporter.anrDetector;
                        if (anrDetector2 == null) {
                            startedDetector = true;
                            Context context = MarauderReporter.settings.context;
                            String deviceId = DeviceInfo.get().deviceId;
                            MarauderReporter.startDetector(context, reportConfig, deviceId == null ? "unknown" : deviceId);
                            anrDetector2 = MarauderReporter.anrDetector;
                        }
                        if (anrDetector2 == null) {
                            detectorAvailable = false;
                        } else {
                            MarauderReporter.anrState.anrGate = anrGate;
                            anrDetector2.onUpdate(anrGate);
                        }
                    }
                    if (detectorAvailable) {
                        reportConfig.anrGate = anrGate;
                        if (startedDetector) {
                            // Entering and leaving startLock with an empty block waits until any
                            // thread currently holding that lock has released it.
                            synchronized (MarauderReporter.startLock) {
                            }
                        }
                    }
                }
            }
            // App-state logging is set up only in the main process and only when bit 1 of the
            // app-state settings flags is set; otherwise an optional gate can set a debug session
            // id instead.
            if ("".equals(ProcessUtil.getProcessName(this.mApplicationContext)) && (AppStateConfig.settings.flags & 1) != 0) {
                String saltText;
                DeviceInfo deviceInfo = DeviceInfo.get();
                long uptimeMillis = SystemClock.uptimeMillis();
                StateClock stateClock = new StateClock();
                StateLogger stateLogger = AppStateConfig.stateLogger;
                String deviceId = deviceInfo.deviceId;
                if (deviceId == null) {
                    deviceId = "unknown";
                }
                Application application = this.mApplicationContext;
                if (application == null) {
                    throw new RuntimeException("Must provide a valid context");
                }
                ArrayList stateCollectors = new ArrayList<>();
                stateCollectors.add(new HeapStateCollector());
                stateCollectors.add(new ForegroundStateCollector());
                stateCollectors.add(new ActivityCountStateCollector());
                stateCollectors.add(new ThreadCountStateCollector());
                stateCollectors.add(new LocaleStateCollector());
                stateCollectors.addAll(new ArrayList());
                // Only a stored value of exactly 1 turns on writing free internal disk space; any
                // other value, including the default 0, leaves it off.
                int writeFreeSpaceSetting = StateConfig.getInt(application, "app_state_log_write_free_internal_disk_space", 0);
                boolean writeFreeSpace = true;
                if (writeFreeSpaceSetting != 1) {
                    writeFreeSpace = false;
                }

                // Registering a second logger throws. A new session store is installed under the
                // same lock that later publishes the logger.
                synchronized (AppStateLogger.lock) {
                    if (AppStateLogger.current != null) {
                        throw new IllegalStateException("An application has already been registered with AppStateLogger");
                    }
                    SessionIds.sessionStore = new SessionStore();
                }

                ActivityManager activityManager = (ActivityManager) application.getSystemService("activity");
                Random random = new SecureRandom();
                long saltBits = -1;
                try {
                    long storedSalt = StringLocalizer.getSessionSalt();
                    if (storedSalt == 0) {
                        saltText = "";
                    } else {
                        saltText = Long.toString(storedSalt);
                    }
                    if (saltText != null) {
                        // A nonzero salt such as 42 becomes "42" and parses back to 42, so the
                        // UUID's low half is a random long XOR 42.
                        saltBits = Long.parseLong(saltText);
                    }
                } catch (NumberFormatException e2) {
                }

                // Each half mixes one fresh SecureRandom long with a local value: uptime in the
                // high half, the session salt in the low half. A salt of 0 gives an empty string,
                // parseLong fails and is caught, and saltBits stays at -1.
                UUID uuid = new UUID(uptimeMillis ^ random.nextLong(), random.nextLong() ^ saltBits);

                int myPid = android.os.Process.myPid();
                // File name example: device id "ab:cd" gives "ab_cd_" followed by the UUID and the
                // configured suffix, inside the private state_logs directory.
                File stateLogFile = new File(application.getDir("state_logs", Context.MODE_PRIVATE), deviceId.replace(':', '_') + "_" + uuid + StateSuffix.getSuffix(StateSuffix.suffixKey));
                PackageManager packageManager2 = application.getPackageManager();
                ApplicationInfo applicationInfo3 = application.getApplicationInfo();
                PackageVerifier packageVerifier = new PackageVerifier(packageManager2, applicationInfo3);
                String packageName2 = application.getPackageName();

                PackageInfo packageInfo2 = null;
                // A missing package leaves the info null. A RuntimeException caused by
                // DeadObjectException, which signals a dead system process, is also absorbed; any
                // other runtime failure is rethrown.
                try {
                    packageInfo2 = packageVerifier.packageManager.getPackageInfo(packageName2, 0);
                } catch (PackageManager.NameNotFoundException e3) {
                } catch (RuntimeException e4) {
                    if (!(e4.getCause() instanceof DeadObjectException)) {
                        throw e4;
                    }
                }

                String versionName = null;
                long lastUpdateTime = 0;
                int versionCode = -1;
                boolean verified = false;
                if (packageInfo2 != null) {
                    ApplicationInfo applicationInfo4 = packageInfo2.applicationInfo;
                    int uid = packageVerifier.appInfo.uid;
                    int uid1 = applicationInfo4.uid;
                    // Version details are trusted when the installed package's uid matches this
                    // app's uid or the package manager reports matching signatures. The version
                    // code comes from AppVersion.getRuntimeVersion, not from the package info.
                    if (uid == uid1 || packageVerifier.packageManager.checkSignatures(uid, uid1) == PackageManager.SIGNATURE_MATCH) {
                        versionName = packageInfo2.versionName;
                        versionCode = AppVersion.getRuntimeVersion();
                        lastUpdateTime = packageInfo2.lastUpdateTime;
                        verified = true;
                    }
                }
                // Without verified package info the logger still starts, with "UNKNOWN", 0 and -1
                // as placeholder version values.
                if (!verified) {
                    LogUtil.error("AppStateLoggerCore", "Could not find package info");
                    versionName = "UNKNOWN";
                    lastUpdateTime = 0;
                    versionCode = -1;
                }

                String installerName;
                // An unknown installer, or no package manager, becomes an empty string rather than
                // null.
                if (packageManager2 == null || (installerName = packageManager2.getInstallerPackageName(packageName2)) == null) {
                    installerName = "";
                }
                AppStateLogger appStateLogger = new AppStateLogger(myPid, versionName, versionCode, installerName, uptimeMillis, lastUpdateTime, stateLogger, stateLogFile, activityManager, application, stateClock, uuid.toString(), deviceId, writeFreeSpace, stateCollectors);
                // Activity lifecycle callbacks feed the new logger before it is published as
                // current.
                application.registerActivityLifecycleCallbacks(new AppStateLoggerCore.AppStateActivityLifecycleCallbacks(appStateLogger));
                if (AppExceptionHandler.instance != null) {
                    throw new IllegalStateException("AppStateLoggerExceptionHandler can only be initialized once");
                }
                // The exception handler may be created only once and is registered with weight
                // 100, while the BackgroundTask registered below uses -100.
                HandlerRegistry.register(AppExceptionHandler.instance = new AppExceptionHandler(), 100);
                // The logger becomes visible to other threads only after it is fully built, under
                // the same lock used for registration.
                synchronized (AppStateLogger.lock) {
                    AppStateLogger.current = appStateLogger;
                }
                String sessionId = AppStateLogger.getSessionId();
                // An empty session id adds neither the session param nor the foreground providers.
                if (!sessionId.isEmpty()) {
                    ReportConfig.putParam("ASL_SESSION_ID", sessionId);
                    crashReportConfig.addProvider("asl_app_in_foreground", new AppStateForegroundProvider());
                    crashReportConfig.addProvider("asl_app_in_foreground_v2", new AppStateResumedProvider());
                }

            } else if (GateKeeper.getBoolean(2554, false)) {
                // Without app-state logging, the gate can still produce a "d-" prefixed random
                // session id for crash reports.
                SessionIds.debugSessionId = "d-" + UUID.randomUUID();
                ReportConfig.putParam("ASL_SESSION_ID", AppStateLogger.getSessionId());
            }
            // Registered inside the once-per-process block, so it is added only once.
            HandlerRegistry.register(new BackgroundTask(), -100);
        }
        CrashReportUtils.get();
        if (!CrashHandlers.setupDone) {
            CrashHandlers.setupDone = true;
        }

        ForegroundTracker.listeners.add(new AppStateForegroundListener());
        // Two compare-and-set latches: the outer one guards the NativeFury proxy and the inner one
        // the hook setup, so each runs at most once per process even if onCreate runs on several
        // instances.
        if (InstrumentationGate.started.compareAndSet(false, true)) {
            if (RuntimeHooksGate.started.compareAndSet(false, true)) {
                ProcessUtil.attach(AppHolder.getContext());
                // Trim config sizes come from gates, with defaults of 10, 10, 10 and 60.
                int ugcSize = GateKeeper.getInt(801, 10);
                int privateSize = GateKeeper.getInt(802, 10);
                int publicSize = GateKeeper.getInt(803, 10);
                int disabledSize = GateKeeper.getInt(885, 60);
                TrimConfigHolder.config = new TrimConfig(ugcSize, privateSize, publicSize, disabledSize);
                Schedulers.threadLimits = new ThreadLimits();
                // The cast holds because initGlobalLiteDeps stored a NativeFuryHost in this field.
                NativeFuryHost nativeFuryHost = (NativeFuryHost) PerfMonitor.furyUtils;
                TaskMarkerHook taskMarkerHook = new TaskMarkerHook();
                TraceSectionHook traceSectionHook = new TraceSectionHook();
                NativeTaskCountHook nativeTaskCountHook = new NativeTaskCountHook(new NativeTaskCounter(nativeFuryHost));

                // The hook chain runs in this order: no-op, trace section, native task count, task
                // marker. The listener chain uses the same hooks without the no-op.
                RuntimeHook[] runtimeHooks = new RuntimeHook[4];
                NoopHook noopHook = NoopHook.INSTANCE;
                runtimeHooks[0] = noopHook;
                runtimeHooks[1] = traceSectionHook;
                runtimeHooks[2] = nativeTaskCountHook;
                runtimeHooks[3] = taskMarkerHook;
                HookRegistry.instance = new HookChain(runtimeHooks);
                ListenerHook[] listenerHooks = {traceSectionHook, nativeTaskCountHook, taskMarkerHook};
                Dispatcher.chain = new ListenerChain(listenerHooks);
                // With the gate on, the dispatcher has no fallback; otherwise the no-op hook fills
                // that role.
                Dispatcher.fallback = GateKeeper.getBoolean(1610, false) ? null : noopHook;

                InstrumenterHolder.instance = new InstrumenterImpl();
                LiteInstrumenter instrumenter = PerfMonitor.liteInstrumenter;

                ((Instrumenter)
                        Proxy.newProxyInstance(
                                LiteInstrumenter.class.getClassLoader(),
                                new Class[]{Instrumenter.class},
                                new InstrumenterHandler(instrumenter))
                                ).initializeInstrumenter();

            }

            FuryUtils eventHubNativeFury = PerfMonitor.furyUtils;
            // A NativeFury proxy cannot be built without the FuryUtils instance stored by
            // initGlobalLiteDeps.
            if (eventHubNativeFury == null) {
                throw new IllegalStateException("Cannot use NativeFury without NativeFuryUtils.");
            }
            Schedulers.nativeFury = new NativeFuryProxy(eventHubNativeFury);
        }
        PluginRegistry.pluginA = new PluginA();
        PluginRegistry.pluginB = new PluginB();


        // When either of the first two gates is on, the service registry is only fetched.
        // Otherwise the video player service name is added to it when either of the next two gates
        // is on.
        if (!GateKeeper.getBoolean(1897, false) && !GateKeeper.getBoolean(1934, false)) {
            if (GateKeeper.getBoolean(1896, false) || GateKeeper.getBoolean(1933, false)) {
                ServiceRegistry.get(AppHolder.getContext()).services.add("java.com.facebook.video.heroplayer.service");
            }
        } else {
            ServiceRegistry.get(AppHolder.getContext());
        }

        // InitRunnable is queued on the background executor before any process-specific setup
        // runs.
        BackgroundExecutor.INSTANCE.execute(new InitRunnable(this));

        if (isMainProcess) {
            ProfiloLogger.get().mark(PerfMarker.MAIN_PROCESS_CREATE_START);
            onMainProcessCreate(startupState);
            ProfiloLogger.get().mark(PerfMarker.MAIN_PROCESS_CREATE_END);
        }
        // The video player process loads modules with no callback and an empty provider set. It
        // wraps the default HTTPS socket factory with a receive buffer size only when one gate is
        // off and another gives a size above zero, then installs the video hook listener.
        if (VIDEO_PLAYER_SERVICE_SUFFIX.equals(processName.toLowerCase(Locale.US))) {
            ModuleLoader.load(this.mApplicationContext, ModuleRegistry.DEFAULT, null, Collections.emptySet(), isMainProcess);
            AppStateHost appStateHost = new AppStateHost(this.mApplicationContext);
            if (!GateKeeper.getBoolean(2283, false)) {
                int receiveBufferSize = GateKeeper.getInt(2286, 0);
                if (receiveBufferSize > 0) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(new SocketFactoryWrapper((SSLSocketFactory) SSLSocketFactory.getDefault(), receiveBufferSize));
                }
            }
            VideoPlayerHost.INSTANCE.listener = new VideoHookRunnable(this, appStateHost);
        }
        // The browser process loads modules the same way, with no callback and an empty provider
        // set.
        if ("browser".equals(ProcessUtil.getProcessName(this.mApplicationContext).toLowerCase(Locale.US))) {
            ModuleLoader.load(this.mApplicationContext, ModuleRegistry.DEFAULT, null, Collections.emptySet(), isMainProcess);
        }
        // The marker file is deleted before preloading starts, so class preloading is requested
        // for one start only, even if that start fails during preload.
        File preloadMarker = new File(this.mApplicationContext.getFilesDir(), "pref_key_class_preloading_app");
        boolean exists = preloadMarker.exists();
        preloadMarker.delete();
        if (exists) {
            ClassPreloader.preload(this.mApplicationContext, true, true);
        }
    }


    static {
        // Runs at class load, before the constructor: it takes the start time from bootstrap when
        // one was recorded, or the current nanoTime otherwise, then starts a profiling session
        // that carries the perf stats holder when one exists.
        Number bootstrapStartNanos = BootstrapValues.startNanos;
        if (bootstrapStartNanos != null) {
            TimeUtil.startNanos = bootstrapStartNanos.longValue();
        } else {
            TimeUtil.startNanos = System.nanoTime();
        }
        ProfiloLogger profiloLogger = ProfiloLogger.get();
        PerfStatsHolder perfStatsHolder = BootstrapValues.perfStats;
        AbstractMap hashMap = null;
        if (perfStatsHolder != null) {
            hashMap = new HashMap();
            hashMap.put("perfstats", perfStatsHolder);
        }
        ProfiloLogger.startSession(profiloLogger, null, null, CallTypeConstants.ZERO, hashMap, 0L);
    }
}
