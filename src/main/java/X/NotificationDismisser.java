/*
 * Cancels a posted notification through the system NotificationManager.
 */
package X;

import android.app.NotificationManager;
import android.content.Context;

/** Removes a posted notification by its tray tag (posted with id 0). */
public final class NotificationDismisser {
    private final Context context;

    public NotificationDismisser(Context context) {
        this.context = context;
    }

    public void dismiss(String trayTag) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing service skips the cancel; the tag and id 0 must match those used to post, as
        // NotificationActionHandler does.
        if (manager != null) {
            manager.cancel(trayTag, 0);
        }
    }
}
