/*
 * Static holder: ensureConfig returns the config or throws IllegalStateException if it is called
 * before one is assigned.
 */
package X;

/** The app config, set once when the app is constructed. */
public abstract class AppConfigProvider {
    public static AppConfigProvider config;

    public static AppConfigProvider ensureConfig() {
        if (config == null) {
            throw new IllegalStateException("No app config is set");
        }
        return config;
    }
}
