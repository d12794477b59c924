/*
 * Scans the profiler's recorded marks; finding a MAIN_PROCESS_CREATE_END mark means start-up is
 * over, so the field reads false.
 */
package X;

import java.util.Map;
import java.util.function.Supplier;

/** Crash report field: whether the main process's start has not reached its end marker yet. */
public final class DuringStartupProvider implements Supplier<String> {
    @Override
    public String get() {
        ProfiloLogger logger = ProfiloLogger.get();
        // Locks the logger itself, so the marks cannot change during the scan as long as writers
        // lock it too.
        synchronized (logger) {
            for (Map<String, Object> mark : logger.marks) {
                if (PerfMarker.MAIN_PROCESS_CREATE_END.name().equals(mark.get("name"))) {
                    return "false";
                }
            }
        }
        return "true";
    }
}
