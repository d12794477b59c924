/*
 * One shared gate whose ready flag marks the global deps as in place.
 */
package X;

/** Opened (ready) by initGlobalLiteDeps once every global dep is in place; waiters are woken then. */
public final class StartupGate {
    public static final StartupGate INSTANCE = new StartupGate();
    public boolean ready;
}
