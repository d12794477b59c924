/*
 * Stores the context it was created with in a final field.
 */
package X;

import android.content.Context;

/** Reads the network in use through its context. */
public final class NetworkInfoProvider {
    public final Context context;

    public NetworkInfoProvider(Context context) {
        this.context = context;
    }
}
