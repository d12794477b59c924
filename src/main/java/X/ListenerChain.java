/*
 * A ListenerHook built over the given hooks through HookChain.
 */
package X;

/** The hooks told of listener calls, in order. */
public final class ListenerChain extends HookChain implements ListenerHook {
    public ListenerChain(ListenerHook[] hooks) {
        super(hooks);
    }
}
