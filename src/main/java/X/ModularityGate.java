/*
 * Singleton that checks a marker's enum name against the stored list on every call, so a change to
 * the setting takes effect at once.
 */
package X;

import java.util.Arrays;
import java.util.List;

/**
 * Which optional performance markers are logged: the names listed in the server setting
 * "enabled_perf_markers" (comma separated); none when it is not stored.
 */
public final class ModularityGate {
    private static final ModularityGate INSTANCE = new ModularityGate();

    public static ModularityGate getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(PerfMarker marker) {
        String names = StringLocalizer.store.prefs().getString("enabled_perf_markers", null);
        // Names must match exactly: "a, b" enables "a" and " b", not "b"; an empty string enables
        // nothing.
        List<String> enabled = Arrays.asList(names == null ? new String[0] : names.split(","));
        return enabled.contains(marker.name());
    }
}
