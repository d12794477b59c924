/*
 * Tied to one activity: any broadcast it receives, whatever the intent, cancels the call
 * notification and finishes that activity.
 */
package X;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes the incoming call screen and its notification when the call is disconnected. */
public final class DisconnectReceiver extends BroadcastReceiver {
    public final Activity activity;

    public DisconnectReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CallNotifier.cancel(activity);
        activity.finish();
    }
}
