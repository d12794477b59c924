/*
 * Listens for the platform connectivity-change broadcast, reads whether an active network is
 * connected and fans that one boolean out to every registered callback; the callbacks live in a
 * static set shared by all receiver instances.
 */
package X;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Passes connectivity changes on to its callbacks. */
public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Copy-on-write so a broadcast can iterate while callbacks are added, and set semantics with
     * ConnectivityCallback.equals drop a second callback for the same manager.
     */
    public static final Set<ConnectivityCallback> callbacks = new CopyOnWriteArraySet<>();

    public static void addCallback(ConnectivityCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, a null info, counts as disconnected.
        boolean connected = info != null && info.isConnected();
        for (ConnectivityCallback callback : callbacks) {
            callback.onConnectivityChanged(connected);
        }
    }
}
