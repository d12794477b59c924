/*
 * An AtomicBoolean, so a compareAndSet from false to true succeeds for only one caller, which then
 * does the install.
 */
package X;

import java.util.concurrent.atomic.AtomicBoolean;

/** Set by the one caller that installs the runtime hooks and the instrumenter. */
public final class RuntimeHooksGate {
    public static final AtomicBoolean started = new AtomicBoolean();
}
