/*
 * Overrides nothing, so every call goes straight through to the base context given to the
 * constructor.
 */
package X;

import android.content.Context;
import android.content.ContextWrapper;

/** The main screen's context as the app hands it out: the activity's base context. */
public final class ActivityContextWrapper extends ContextWrapper {
    public ActivityContextWrapper(Context base) {
        super(base);
    }
}
