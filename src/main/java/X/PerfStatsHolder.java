/*
 * Both values are read once when an instance is built and are final; toString gives e.g. "cpu=120
 * uptime=3400".
 */
package X;

import android.os.Process;
import android.os.SystemClock;

/** Process stats taken at bootstrap: CPU time and uptime in ms. */
public final class PerfStatsHolder {
    public final long cpuTimeMs = Process.getElapsedCpuTime();
    public final long uptimeMs = SystemClock.uptimeMillis();

    @Override
    public String toString() {
        return "cpu=" + cpuTimeMs + " uptime=" + uptimeMs;
    }
}
