/*
 * Keeps an atomic count of open tasks: each start adds one, each end subtracts one.
 */
package X;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the tasks open on the native trace support. */
public final class NativeTaskCounter {
    public final NativeFuryHost nativeFuryHost;
    public final AtomicInteger openTasks = new AtomicInteger();

    public NativeTaskCounter(NativeFuryHost nativeFuryHost) {
        this.nativeFuryHost = nativeFuryHost;
    }

    public void record(boolean start) {
        if (start) {
            openTasks.incrementAndGet();
        } else {
            // Ends with no matching start take the count below zero.
            openTasks.decrementAndGet();
        }
    }
}
