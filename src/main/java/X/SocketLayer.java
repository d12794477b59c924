/*
 * Opens a plain TCP socket to the host and port read from the settings on each connect.
 */
package X;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The socket network layer to the app's server, at the endpoint the settings name: "server_host"
 * (this machine unless set) and "server_port".
 */
public class SocketLayer implements ConnectableNetworkLayer {
    public static final int DEFAULT_PORT = 8883;
    public static final int CONNECT_TIMEOUT_MS = 10000;

    public static String host() {
        return StringLocalizer.store.prefs().getString("server_host", "127.0.0.1");
    }

    public static int port() {
        // A stored port that isn't a decimal integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(StringLocalizer.store.prefs().getString("server_port", String.valueOf(DEFAULT_PORT)));
    }

    public static String endpoint() {
        return host() + ":" + port();
    }

    @Override
    public Socket connect() throws IOException {
        Socket socket = new Socket();
        // A connect that doesn't finish within 10,000 ms throws SocketTimeoutException; the
        // settings are read again each time, so a change applies to the next connect.
        socket.connect(new InetSocketAddress(host(), port()), CONNECT_TIMEOUT_MS);
        return socket;
    }
}
