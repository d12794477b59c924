/*
 * Wraps the main screen's activity so callers can find its page view and pass permission results
 * on to the running client session.
 */
package X;

import android.app.Activity;
import android.view.View;

/** Reaches the main screen's activity and the view of its current page. */
public final class ActivityDelegate {
    public final Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The inflated page content, or its stub while no page was shown. */
    public View getCurrentView() {
        return activity.findViewById(com.facebook.lite.R.id.content_stub);
    }

    public void handlePermissionsResult(int requestCode, int[] grantResults) {
        MainClientSession client = AppContext.INSTANCE.client;
        // With no session the result is dropped, not queued for later.
        if (client != null) {
            // The request code and the grant array travel together as one Object[] payload in a
            // "permissions_result" message.
            client.inputDispatcher.send(new InputDispatcher.Message("permissions_result", new Object[] {requestCode, grantResults}));
        }
    }
}
