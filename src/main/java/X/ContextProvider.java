/*
 * Wraps the context the global dependencies run in, fixed at construction.
 */
package X;

import android.content.Context;

/** The context the global deps run in. */
public final class ContextProvider {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }
}
