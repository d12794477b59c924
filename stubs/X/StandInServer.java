// Stands in for the app's server, which is not part of this project. It accepts the app's
// connections on this machine (127.0.0.1), keeps each line the app sends (one message a line) in
// `received`, in order, and sends the newest connection each line that its caller hands to
// send(String), one command "<name> <argument>" a line. Run by main, it prints what it receives and
// sends each line typed on its standard input. It speaks nothing of the real server's protocol.
package X;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer implements Closeable {
    public final ServerSocket serverSocket;
    public final AtomicInteger accepted = new AtomicInteger();
    public final List<String> received = new CopyOnWriteArrayList<>();
    private volatile boolean print;
    private Writer client;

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
                synchronized (this) {
                    client = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                    accepted.incrementAndGet();
                    notifyAll();
                }
                Thread reader = new Thread(() -> read(socket), "stand-in-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                received.add(line);
                if (print) {
                    System.out.println("< " + line);
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** Sends one line to the newest connection, waiting up to ten seconds for one. */
    public synchronized void send(String line) throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + 10000L;
        while (client == null && System.currentTimeMillis() < end) {
            wait(100L);
        }
        if (client == null) {
            throw new IOException("No connection");
        }
        client.write(line + "\n");
        client.flush();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : SocketLayer.DEFAULT_PORT);
        server.print = true;
        System.out.println("Stand-in server on 127.0.0.1:" + server.port() + "; type commands, one a line");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            server.send(line);
        }
    }
}
