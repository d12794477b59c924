/*
 * Runs a daemon watchdog thread only while the gate is true. onUpdate starts or stops that thread,
 * and onAttach just applies the current gate. Each round, the watchdog posts a timestamp-setting
 * runnable to the main looper, sleeps for the configured interval, then checks how old the last
 * timestamp is.
 */
package X;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Watches the main thread while its gate is on: every check interval it posts a tick to the main
 * looper; a tick still waiting after 5 s (the platform's ANR time) is reported once per block.
 */
public final class AnrDetector {
    public static final long ANR_MS = 5000L;
    public final Context context;
    public final ReportConfig reportConfig;
    public final String deviceId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread watchdog;

    public AnrDetector(Context context, ReportConfig reportConfig, String deviceId) {
        this.context = context;
        this.reportConfig = reportConfig;
        this.deviceId = deviceId;
    }

    public void onAttach(AnrGate gate) {
        onUpdate(gate);
    }

    /**
     * synchronized so that concurrent gate updates cannot start two watchdogs or lose the thread
     * reference.
     */
    public synchronized void onUpdate(AnrGate gate) {
        if (gate.getValue() && watchdog == null) {
            watchdog = new Thread(this::watch, "anr-detector");
            watchdog.setDaemon(true);
            watchdog.start();
        } else if (!gate.getValue() && watchdog != null) {
            // Interrupting ends the loop, whether the thread is asleep (it gets
            // InterruptedException) or between checks (it sees the flag).
            watchdog.interrupt();
            watchdog = null;
        }
    }

    private void watch() {
        // Read once per watchdog start with a default of 1000 ms, so a changed interval takes
        // effect only on the next start.
        int interval = context.getSharedPreferences("anr_detector_settings", 0).getInt("error_monitor_check_interval", 1000);
        AtomicLong lastTick = new AtomicLong(System.currentTimeMillis());
        boolean reported = false;
        try {
            while (!Thread.currentThread().isInterrupted()) {
                mainHandler.post(() -> lastTick.set(System.currentTimeMillis()));
                Thread.sleep(interval);
                // Example: with a 1000 ms interval, a tick last run 5200 ms ago counts as blocked,
                // which means the main thread missed about five posts in a row.
                boolean blocked = System.currentTimeMillis() - lastTick.get() > ANR_MS;
                if (blocked && !reported) {
                    DebugLog.warn("AnrDetector", "Main thread blocked on " + deviceId + ": " + reportConfig.collect());
                }
                // Keeps the previous round's result, so one continuous block is logged once; after
                // a tick runs again, a later block is logged afresh.
                reported = blocked;
            }
        } catch (InterruptedException ignored) {
        }
    }
}
