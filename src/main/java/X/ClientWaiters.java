/*
 * Holds one process-wide start-up context, null until some code assigns it.
 */
package X;

public final class ClientWaiters {
    public static StartupContext startupContext;
}
