// Stands in for the app's server, which is not part of this project: accepts connections on this
// machine (127.0.0.1) and holds each open until the client closes it. It speaks no protocol.
package X;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer implements Closeable {
    public final ServerSocket serverSocket;
    public final AtomicInteger accepted = new AtomicInteger();

    /** Listens on the port (0 picks a free one) and accepts on a daemon thread. */
    public StandInServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::acceptLoop, "stand-in-server");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                accepted.incrementAndGet();
                Thread reader = new Thread(() -> drain(socket), "stand-in-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void drain(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream()) {
            byte[] buffer = new byte[4096];
            while (in.read(buffer) != -1) {
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : SocketLayer.DEFAULT_PORT);
        System.out.println("Stand-in server on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
