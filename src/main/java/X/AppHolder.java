/*
 * Static fields read without locking; getContext returns null until application is assigned.
 */
package X;

import android.app.Application;
import android.content.Context;

/** The process's Application, set first thing in ClientApplication.onCreate. */
public final class AppHolder {
    public static Application application;
    public static AppContextProvider contextProvider;

    public static Context getContext() {
        return application;
    }
}
