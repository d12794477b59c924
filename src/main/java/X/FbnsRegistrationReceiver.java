/*
 * Stores the token from the broadcast's extra and, when a client session exists, sends it as a
 * push_token message through the session's input dispatcher.
 */
package X;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Passes the push registration token to the session once registration completes. */
public final class FbnsRegistrationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("token");
        if (token == null) {
            return;
        }
        // Stored before the session check, so it is saved even when no client is attached.
        StringLocalizer.putString("push_token", token);
        MainClientSession client = AppContext.INSTANCE.client;
        if (client != null) {
            client.inputDispatcher.send(new InputDispatcher.Message("push_token", token));
        }
    }
}
