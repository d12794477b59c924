/*
 * Resets the globals that services and receivers read, writes gate values into the gatekeepers
 * preferences, and starts IntentServices synchronously by running their worker looper.
 */
package X;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** For the service and receiver tests, which run without the app's start. */
public final class ServicesTestEnv {
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        new AppContextProvider(app);
        StringLocalizer.prefsProvider = new PrefsProvider();
        StringLocalizer.packageName = "t";
        AppContext.INSTANCE.context = app;
        // Nulling the client and emptying the pending events keeps one test's leftovers out of the
        // next.
        AppContext.INSTANCE.client = null;
        EventLogger.INSTANCE.pending.clear();
        return app;
    }

    public static void gate(int id, String value) {
        // Gate ids become string keys: gate(5, "true") writes key "5". commit stores it before the
        // tested code reads it.
        AppContextProvider.get().getSharedPreferences("gatekeepers", Context.MODE_PRIVATE).edit().putString(String.valueOf(id), value).commit();
    }

    /** Waits for an IntentService's worker. */
    public static void idle(Service service) {
        // Reads the private mServiceLooper field by reflection and runs its queued work, so
        // onHandleIntent has finished on return.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
    }

    public static <T extends Service> T start(Class<T> type, Intent intent) {
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        idle(service);
        return service;
    }
}
