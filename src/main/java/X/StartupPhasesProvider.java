/*
 * Joins the names of the logger's marks with commas, holding the logger's lock while it reads
 * them.
 */
package X;

import java.util.Map;
import java.util.function.Supplier;

/** Crash report field: the startup markers logged so far, in order. */
public final class StartupPhasesProvider implements Supplier<String> {
    @Override
    public String get() {
        StringBuilder phases = new StringBuilder();
        ProfiloLogger logger = ProfiloLogger.get();
        synchronized (logger) {
            for (Map<String, Object> mark : logger.marks) {
                // A comma goes only between names, so marks a and b give "a,b"; a mark with no
                // name adds "null".
                phases.append(phases.length() == 0 ? "" : ",").append(mark.get("name"));
            }
        }
        return phases.toString();
    }
}
