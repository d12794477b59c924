/*
 * Launches against a port nothing listens on and sends a key while the connection is refused. It
 * then starts a server on that port and turns connectivity off and on through broadcasts. The key
 * sent earlier must still reach the new server, so the session has to keep it queued across the
 * failure.
 */
package com.facebook.lite;

import static org.robolectric.Shadows.shadowOf;

import X.AppContext;
import X.StandInServer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A refused connection leaves the session usable; the network coming back connects it. */
@RunWith(RobolectricTestRunner.class)
public class RefusedConnectionTest {
    @Test
    public void theSessionKeepsItsMessagesUntilTheNetworkComesBack() throws Exception {
        int port;
        // Opening and then closing a socket yields a free port with nothing on it, so the first
        // connect is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        MainScreen.useServerPort(port);
        MainActivity activity = MainScreen.launch();
        CountDownLatch attached = new CountDownLatch(1);
        AppContext.INSTANCE.client.inputDispatcher.execute(attached::countDown);
        // Blocks until the dispatcher runs the task posted to it.
        attached.await();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));

        StandInServer server = new StandInServer(port);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Idling here delivers the no-network broadcast before the network is set to connected
        // wifi.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // 29 is Android's KEYCODE_A.
        MainScreen.await(() -> server.received.contains("key_down=29"));
        server.close();
    }
}
