/*
 * Joins the default registry's loaded module names with commas, in the set's iteration order.
 */
package X;

import java.util.function.Supplier;

/** Crash report field: the app modules loaded in this process. */
public final class LoadedModulesProvider implements Supplier<String> {
    @Override
    public String get() {
        return String.join(",", ModuleRegistry.DEFAULT.loaded);
    }
}
