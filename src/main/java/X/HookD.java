package X;

/** Passes task starts and ends to the native trace support's count. */
public final class HookD implements ListenerHook {
    public final HookC hookC;

    public HookD(HookC hookC) {
        this.hookC = hookC;
    }

    @Override
    public void onTask(String name, boolean start) {
        hookC.record(start);
    }
}
