/*
 * Reads the stored setting on each isEnabled call; a missing value counts as false, and anything
 * other than exactly true or false, such as TRUE, throws ConfigException.
 */
package X;

/** The cold start experiment the server put this install in: the stored "cold_start_experiment" setting. */
public final class ExperimentState {
    public static ExperimentState get() {
        return new ExperimentState();
    }

    public boolean isEnabled() throws ConfigException {
        String value = StringLocalizer.store.prefs().getString("cold_start_experiment", "false");
        if (!value.equals("true") && !value.equals("false")) {
            throw new ConfigException("Bad cold_start_experiment value " + value);
        }
        return value.equals("true");
    }
}
