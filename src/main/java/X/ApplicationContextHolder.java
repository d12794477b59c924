/*
 * Delegates to AppContextProvider, so it returns null until that holder is set.
 */
package X;

import android.content.Context;

/** The process's application context. */
public final class ApplicationContextHolder {
    public static Context getContext() {
        return AppContextProvider.get();
    }
}
