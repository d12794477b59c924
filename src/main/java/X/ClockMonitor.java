package X;

/** Watches the process clock. */
public final class ClockMonitor {
    public final ClockSource clock;

    public ClockMonitor(ClockSource clock) {
        this.clock = clock;
    }
}
