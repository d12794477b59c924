/*
 * Holder of one Application reference, set in the constructor and never changed.
 */
package X;

import android.app.Application;

/** The Application whose state the app's components share. */
public final class AppStateHost {
    public final Application application;

    public AppStateHost(Application application) {
        this.application = application;
    }
}
