/*
 * Registers each enum's declaring class name, such as MediaModuleProvider for
 * MediaModuleProvider.PROVIDER, in the registry's set.
 */
package X;

import android.content.Context;

import java.util.Set;

/**
 * Loads app modules into a registry. The modules are built into the apk, so loading one records it
 * as loaded and tells the callback, once per module.
 */
public final class ModuleLoader {
    public static void load(Context context, ModuleRegistry registry, ModularityCallback callback, Set<? extends Enum<?>> modules, boolean mainProcess) {
        for (Enum<?> module : modules) {
            String name = module.getDeclaringClass().getSimpleName();
            // add is false for a name already present, so repeated loads skip the callback; a null
            // callback is allowed.
            if (registry.loaded.add(name) && callback != null) {
                callback.onModuleLoaded(name);
            }
        }
    }
}
