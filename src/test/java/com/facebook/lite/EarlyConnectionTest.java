/*
 * Starts the application pointed at a local server, requests the early connection twice, and
 * checks the server accepted exactly one connection. The port reaches the startup through the
 * server_settings preferences, written before super.onCreate.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import X.AppLaunchEvent;
import X.EarlyConnectionHandle;
import X.MarkerParams;
import X.PerfMonitor;
import X.StandInServer;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = EarlyConnectionTest.LocalServerApp.class)
public class EarlyConnectionTest {
    /** The manifest's Application, with the server setting pointed at a stand-in on this machine. */
    public static class LocalServerApp extends LeanClientApplication {
        static StandInServer server;

        @Override
        public void onCreate() {
            try {
                // The port the server actually listens on is read back through port() below.
                server = new StandInServer(0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit().putString("server_port", String.valueOf(LocalServerApp.server.port())).commit();
            super.onCreate();
        }
    }

    @Test
    public void theEarlyConnectionReachesTheServerOnceFromTheSetting() throws Exception {
        ClientApplication.getInstance().startEarlyConnectionIfNeeded(AppLaunchEvent.ON_ACTIVITY_CREATE, new MarkerParams());
        EarlyConnectionHandle handle = PerfMonitor.eventHub.earlyConnection.get();
        // Waits up to 10 seconds for the first attempt; a null error means it connected.
        handle.future.get(10, TimeUnit.SECONDS);
        assertNull(handle.error.get());
        // This second request must not open another connection.
        ClientApplication.getInstance().startEarlyConnectionIfNeeded(AppLaunchEvent.ON_ACTIVITY_CREATE, new MarkerParams());
        // Polls up to 100 times at 50 ms, about 5 seconds, for the first accept. It then waits 200
        // ms more so a late second connection would still be counted.
        for (int i = 0; i < 100 && LocalServerApp.server.accepted.get() == 0; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        assertEquals(1, LocalServerApp.server.accepted.get());
        LocalServerApp.server.close();
    }
}
