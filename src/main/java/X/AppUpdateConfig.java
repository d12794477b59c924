/*
 * Reads the stored flag on every call, and gives false if it was never set.
 */
package X;

/** Whether the app checks for its own updates, as the server set it. */
public final class AppUpdateConfig {
    public static boolean isEnabled() {
        return StringLocalizer.getBoolean("app_update_enabled", false);
    }
}
