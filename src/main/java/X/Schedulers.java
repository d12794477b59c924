/*
 * Wraps tasks so each run is traced and timed, and a run that overruns its budget goes to the
 * crash reporter.
 */
package X;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/** Wraps the app's scheduled tasks. */
public final class Schedulers {
    public static ThreadLimits threadLimits;
    public static NativeFuryProxy nativeFury;

    /**
     * Runs the task in a trace section; with a budget above 0, a run that takes longer is
     * reported under the given id.
     */
    public static Runnable wrap(Runnable task, int id, long budget, TimeUnit unit) {
        return () -> {
            long start = SystemClock.elapsedRealtimeNanos();
            Tracer.begin();
            try {
                task.run();
            } finally {
                Tracer.stop();
            }
            // Timing is reached only if the task returned; a task that throws skips it, so it is
            // never reported as slow.
            long took = SystemClock.elapsedRealtimeNanos() - start;
            // A budget of 16 in MILLISECONDS is 16,000,000 ns, so a 20,000,000 ns run is reported;
            // a budget of 0 or less turns reporting off.
            if (budget > 0 && took > unit.toNanos(budget)) {
                // id is narrowed to a short, so ids above 32767 wrap, e.g. 40000 becomes -25536.
                CrashReporter.INSTANCE.reportWarning((short) id, (short) 0, "Task took " + took + " ns");
            }
        };
    }
}
