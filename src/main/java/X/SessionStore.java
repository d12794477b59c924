package X;

/** Where the app state logger's session is kept, made when the logger is registered. */
public final class SessionStore {
}
