/*
 * Calls the hooks in array order on the caller's thread, and an exception from one hook stops the
 * rest.
 */
package X;

/** Tells each of its hooks, in order, of a task's start and end. */
public class HookChain implements RuntimeHook {
    public final RuntimeHook[] hooks;

    public HookChain(RuntimeHook[] hooks) {
        this.hooks = hooks;
    }

    @Override
    public void onTask(String name, boolean start) {
        for (RuntimeHook hook : hooks) {
            hook.onTask(name, start);
        }
    }
}
