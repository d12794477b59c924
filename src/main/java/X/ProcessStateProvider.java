/*
 * Reads the recorded process state when a report is built, giving null instead of failing when no
 * startup state or no process state exists yet.
 */
package X;

import java.util.function.Supplier;

/** Crash report field: the process state recorded during startup. */
public final class ProcessStateProvider implements Supplier<String> {
    @Override
    public String get() {
        StartupState state = PerfMonitor.startupState;
        return state == null || state.processState == null ? null : state.processState.get();
    }
}
