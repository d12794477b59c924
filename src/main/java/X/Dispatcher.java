/*
 * Static holders for the listener chain and the fallback hook; both stay null until assigned.
 */
package X;

/** Where listener calls are reported: the listener chain, with a fallback hook (null when gate 1610 is on). */
public final class Dispatcher {
    public static volatile ListenerChain chain;
    public static volatile RuntimeHook fallback;
}
