package X;

/** Thread pools of the global deps. */
public final class ThreadPools {
}
