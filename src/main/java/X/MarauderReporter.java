/*
 * init stores the config in the static settings, adds the device defaults and start uptime as
 * report params, and builds the report that anrState keeps. putBool and putInt read
 * settings.context, so they need init to have run first; startDetector replaces the detector under
 * startLock.
 */
package X;

import android.content.Context;

/**
 * The crash reporter: set up once per process by init, with the ANR detector's settings kept in
 * the "anr_detector_settings" preferences for the detector to read.
 */
public final class MarauderReporter {
    public static final Object lock = new Object();
    public static final Object startLock = new Object();
    public static volatile MarauderConfig settings;
    /** The report made by init; its anrGate is the gate the detector uses. */
    public static volatile ReportConfig anrState;
    public static volatile AnrDetector anrDetector;

    public static ReportConfig init(MarauderConfig config, long startUptimeMs, MarauderDefaults defaults) {
        settings = config;
        defaults.apply();
        // The uptime goes in as its decimal string.
        ReportConfig.putParam("app_start_uptime_ms", Long.toString(startUptimeMs));
        anrState = new ReportConfig(ReportDefaults.defaults);
        return anrState;
    }

    public static void putBool(String name, boolean value) {
        // Each write goes through apply, so it is saved asynchronously; putInt writes to the same
        // preferences file.
        settings.context.getSharedPreferences("anr_detector_settings", 0).edit().putBoolean(name, value).apply();
    }

    public static void putInt(String name, int value) {
        settings.context.getSharedPreferences("anr_detector_settings", 0).edit().putInt(name, value).apply();
    }

    /** Called under lock. */
    public static void startDetector(Context context, ReportConfig reportConfig, String deviceId) {
        synchronized (startLock) {
            anrDetector = new AnrDetector(context, reportConfig, deviceId);
        }
    }
}
