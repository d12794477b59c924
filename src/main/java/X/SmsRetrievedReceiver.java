/*
 * Takes the SMS text from the broadcast's extra and sends it to the current session as an "sms"
 * message.
 */
package X;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Passes a retrieved SMS (a login code) to the session. */
public final class SmsRetrievedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
        MainClientSession client = AppContext.INSTANCE.client;
        // When the extra is missing or there is no session, nothing is sent or kept, so that
        // message is lost.
        if (message != null && client != null) {
            client.inputDispatcher.send(new InputDispatcher.Message("sms", message));
        }
    }
}
