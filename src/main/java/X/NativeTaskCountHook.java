/*
 * Adapts the listener hook's task callbacks to NativeTaskCounter.
 */
package X;

/** Passes task starts and ends to the native trace support's count. */
public final class NativeTaskCountHook implements ListenerHook {
    public final NativeTaskCounter counter;

    public NativeTaskCountHook(NativeTaskCounter counter) {
        this.counter = counter;
    }

    @Override
    public void onTask(String name, boolean start) {
        // The task name is ignored; only start or end matters.
        counter.record(start);
    }
}
