/*
 * A process-wide singleton, made on the first get, holding a concurrent set of service names.
 */
package X;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The named services this process provides. */
public final class ServiceRegistry {
    private static ServiceRegistry instance;
    public final Context context;
    /**
     * A concurrent key set, so several threads can add and read names; a repeated name is kept
     * once.
     */
    public final Set<String> services = ConcurrentHashMap.newKeySet();

    private ServiceRegistry(Context context) {
        this.context = context;
    }

    /**
     * The first caller's application context is kept, and later contexts are ignored.
     */
    public static synchronized ServiceRegistry get(Context context) {
        if (instance == null) {
            instance = new ServiceRegistry(context.getApplicationContext());
        }
        return instance;
    }
}
