/*
 * Both statics are made when the class first loads, and flags is read then with a default of 0, so
 * AppHolder must already hold the application.
 */
package X;

/** The app state log's settings: flags from the stored server settings ("app_state_log_flags"; bit 1 turns the log on). */
public final class AppStateConfig {
    public static final AppStateConfig settings = new AppStateConfig();
    public static final StateLogger stateLogger = new StateLogger();
    public final int flags = StateConfig.getInt(AppHolder.getContext(), "app_state_log_flags", 0);
}
