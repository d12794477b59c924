/*
 * One process-wide flag, false at class load. It is an AtomicBoolean, so a compareAndSet from
 * false to true succeeds for only one caller.
 */
package X;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether this process's shared state has been initialized (AppContext.initializeProcessForced). */
public final class ProcessState {
    public static final AtomicBoolean initialized = new AtomicBoolean();
}
