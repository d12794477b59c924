package X;

import java.util.concurrent.atomic.AtomicBoolean;

/** Set by the one caller that installs the runtime hooks and the instrumenter. */
public final class InstrumentationGateB {
    public static final AtomicBoolean started = new AtomicBoolean();
}
