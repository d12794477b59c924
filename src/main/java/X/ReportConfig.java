/*
 * Builds a crash report's fields as a sorted map. Static params are shared by every config. Each
 * config adds named providers, and a config with a parent starts from the parent's fields.
 * Provider values are read only when collect runs, so they show the state at report time.
 */
package X;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

/**
 * The fields of the app's crash reports: params shared by every report, and named providers whose
 * values are read when a report is made. A report also takes its parent's providers.
 */
public final class ReportConfig {
    /**
     * Shared by all configs, so putParam adds a field to every report.
     */
    private static final Map<String, String> params = Collections.synchronizedMap(new TreeMap<>());
    public final ReportConfig parent;
    private final Map<String, Supplier<String>> providers = Collections.synchronizedMap(new TreeMap<>());
    public volatile String sessionId;
    public volatile AnrGate anrGate;

    public ReportConfig(ReportConfig parent) {
        this.parent = parent;
    }

    public static void putParam(String name, String value) {
        params.put(name, value);
    }

    public void addProvider(String name, Supplier<String> provider) {
        providers.put(name, provider);
    }

    /** The report's fields now. A provider that fails gives its error instead of a value. */
    public Map<String, String> collect() {
        // Only the root copies the params. Down a chain, each level overwrites the fields it
        // shares with the one above, so a child's provider wins over a same-named provider in its
        // parent.
        Map<String, String> fields = parent == null ? new TreeMap<>(params) : parent.collect();
        // Iterating a synchronized map needs its lock held; without it a concurrent addProvider
        // could break the loop.
        synchronized (providers) {
            for (Map.Entry<String, Supplier<String>> provider : providers.entrySet()) {
                try {
                    fields.put(provider.getKey(), provider.getValue().get());
                } catch (RuntimeException e) {
                    fields.put(provider.getKey(), e.toString());
                }
            }
        }
        // Put after the providers, so the session id replaces a provider named "session_id".
        if (sessionId != null) {
            fields.put("session_id", sessionId);
        }
        return fields;
    }
}
