/*
 * Hands the current session to restoreSession, and does nothing when there is no session.
 */
package X;

/** Continues the saved session in the session in use. */
public final class SessionRestorer {
    public void restore() {
        MainClientSession client = AppContext.INSTANCE.client;
        if (client != null) {
            MainClientSession.restoreSession(client);
        }
    }
}
