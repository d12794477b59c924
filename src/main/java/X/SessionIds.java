/*
 * Static holders; debugSessionId is volatile, so a write is seen across threads.
 */
package X;

/** The app state sessions' store and, without an app state log, a random debug session id. */
public final class SessionIds {
    public static SessionStore sessionStore;
    public static volatile String debugSessionId;
}
