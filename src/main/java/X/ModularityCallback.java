/*
 * Receives the name of each newly loaded module and, when markers are on, logs a named marker
 * "module_loaded_<name>" at the current time.
 */
package X;

import com.facebook.lite.ClientApplication;

/** Told of each module loaded at app start; marks it when module markers are on. */
public final class ModularityCallback {
    public final ClientApplication application;
    public final boolean markersEnabled;

    public ModularityCallback(ClientApplication application, boolean markersEnabled) {
        this.application = application;
        this.markersEnabled = markersEnabled;
    }

    public void onModuleLoaded(String name) {
        // The flag is fixed at construction, so changing it needs a new callback.
        if (markersEnabled) {
            ProfiloLogger.markNamed(ProfiloLogger.get(), "module_loaded_" + name, TimeUtil.now(), null, null);
        }
    }
}
