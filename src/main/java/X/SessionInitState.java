/*
 * One shared instance holding two flags about how the main session was started.
 */
package X;

/** Whether an activity asked for the main session, and whether a background start made it first. */
public final class SessionInitState {
    public static final SessionInitState INSTANCE = new SessionInitState();
    public boolean initRequested;
    public boolean preloaded;
}
