/*
 * The constructor stores its argument in a static field, so the last instance made decides what
 * get returns; before any instance is made, get returns null.
 */
package X;

import android.app.Application;
import android.content.Context;

/** Holds the process's Application for code that has no context of its own. */
public final class AppContextProvider {
    public static Application application;

    public AppContextProvider(Application application) {
        AppContextProvider.application = application;
    }

    public static Context get() {
        return application;
    }
}
