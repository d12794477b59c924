/*
 * The synchronized check-and-set lets only the first call write the named mark, stamped with the
 * current time; later calls just return.
 */
package X;

/** Sets up the process's instrumentation once and marks that in the trace markers. */
public final class InstrumenterImpl implements Instrumenter {
    public volatile boolean initialized;

    @Override
    public synchronized void initializeInstrumenter() {
        if (!initialized) {
            initialized = true;
            ProfiloLogger.markNamed(ProfiloLogger.get(), "instrumenter_initialized", TimeUtil.now(), null, null);
        }
    }
}
