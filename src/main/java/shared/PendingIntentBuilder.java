/*
 * Two-step use: setClassLoader stores the intent after setting its extras class loader, and build
 * wraps that stored intent. build therefore needs an earlier setClassLoader call.
 */
package shared;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Makes an immutable broadcast PendingIntent for an explicit intent. */
public final class PendingIntentBuilder {
    private Intent intent;

    public void setClassLoader(Intent intent, ClassLoader classLoader) {
        intent.setExtrasClassLoader(classLoader);
        this.intent = intent;
    }

    public PendingIntent build(Context context, int requestCode, int flags) {
        // FLAG_IMMUTABLE is OR-ed into the caller's flags, which are otherwise kept.
        return PendingIntent.getBroadcast(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
