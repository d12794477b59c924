package X;

/** The app's running state: its client session and what the activities and services share. */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    public static final AppContext instance = INSTANCE;
}
