/*
 * Reads the data_usage_tracking_enabled setting, which defaults to off when it was never stored.
 */
package X;

/** Whether the app's data usage is tracked, as the server set it. */
public final class DataUsageConfig {
    public static boolean isTrackingEnabled() {
        return StringLocalizer.getBoolean("data_usage_tracking_enabled", false);
    }
}
