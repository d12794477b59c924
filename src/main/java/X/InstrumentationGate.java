/*
 * An AtomicBoolean starting false, so exactly one compareAndSet can win.
 */
package X;

import java.util.concurrent.atomic.AtomicBoolean;

/** Set by the one caller that sets up the schedulers' instrumentation. */
public final class InstrumentationGate {
    public static final AtomicBoolean started = new AtomicBoolean();
}
