/*
 * Keeps the clock source it is given, fixed at construction.
 */
package X;

/** Watches the process on the clock it is given. */
public final class ProcessMonitor {
    public final ClockSource clock;

    public ProcessMonitor(ClockSource clock) {
        this.clock = clock;
    }
}
