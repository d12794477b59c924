/*
 * Holds one ClientLatchPair, made with each StartupContext.
 */
package X;

/** What code started before the main screen waits on. */
public final class StartupContext {
    public final ClientLatchPair clientLatches = new ClientLatchPair();
}
