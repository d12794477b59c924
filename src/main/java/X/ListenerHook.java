package X;

/** A runtime hook that is also told of listener calls (Dispatcher.chain). */
public interface ListenerHook extends RuntimeHook {
}
