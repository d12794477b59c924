/*
 * Connects an attached session to the server and pumps messages both ways. start queues an attach
 * on the session's dispatcher when a session exists, and otherwise marks one pending. attach keeps
 * a live socket, or else takes the early connection or opens a new one. A writer thread sends
 * dispatcher messages one per line, and a reader task posts each received line to the main thread;
 * when reading ends, the writer is interrupted. A network that comes back queues another attach.
 */
package X;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The connection manager: it connects while the network is up and the session is attached. */
public final class ConnectionManagerImpl extends ConnectionManager {
    public volatile boolean networkUp = true;
    public volatile ClientSession attached;
    /** The session's connection to the server, or null before the first one opened. */
    public volatile Socket socket;

    @Override
    public void start() {
        started = true;
        ClientSession session;
        synchronized (lock) {
            session = client;
            // clientPending records that start ran before any session existed.
            clientPending = session == null;
        }
        if (session != null) {
            // Queued rather than run here, so the attach happens on the dispatcher's thread.
            session.inputDispatcher.execute(new ConnectionAttachTask(this, session));
        }
    }

    /**
     * Connects the session, unless it is connected or the network is down: on the early connection
     * when that one opened, or else on a new one at the settings' endpoint. Its outbox then goes to
     * the server a line per message, and each line the server sends runs as a page command on the
     * main thread. A refused connection leaves the session as it was.
     */
    @Override
    public void attach(ClientSession session) {
        synchronized (lock) {
            clientPending = false;
        }
        attached = session;
        Socket open = socket;
        // An open socket means the session is already connected, so a repeated attach returns
        // early.
        if (!networkUp || open != null && !open.isClosed()) {
            return;
        }
        try {
            // getAndSet(null) claims the early connection once; no later attach can reuse it.
            EarlyConnectionHandle early = PerfMonitor.eventHub.earlyConnection.getAndSet(null);
            // Waits for the early connect to finish; a failure surfaces as an exception and lands
            // in the catch below.
            open = early == null ? null : (Socket) early.future.get();
            if (open == null && PerfMonitor.networkLayer instanceof ConnectableNetworkLayer) {
                // Only a layer that can connect is used; with any other layer, open stays null and
                // attach stops.
                open = ((ConnectableNetworkLayer) PerfMonitor.networkLayer).connect();
            }
        } catch (Exception e) {
            // Any failure, including an interrupted wait, is logged and returns with the stored
            // socket unchanged.
            Log.w("ConnectionManager", "No connection to " + SocketLayer.endpoint(), e);
            return;
        }
        if (open == null) {
            return;
        }
        // Stored before the threads start, so later attaches see the live socket.
        Socket connection = socket = open;
        Thread writer = new Thread(() -> {
            try {
                Writer out = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8);
                while (true) {
                    // Each message goes out as its string form plus a newline and is flushed right
                    // away.
                    out.write(session.inputDispatcher.take() + "\n");
                    out.flush();
                }
            } catch (IOException | InterruptedException e) {
                // The connection closed.
            }
        }, "connection_out");
        // A daemon, so a writer waiting for messages does not hold the JVM open.
        writer.setDaemon(true);
        writer.start();
        ConnectionTasks.executor.execute(() -> {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Closing this reader at the end also closes the socket, which ends the writer's
            // output as well.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                // readLine returns null when the server closes its side, which ends the loop.
                for (String line; (line = in.readLine()) != null; ) {
                    // Copied to an effectively final local, because the loop variable changes and
                    // the lambda cannot capture it.
                    String command = line;
                    // One handler posts every command, so they run on the main thread in the order
                    // they were received.
                    mainHandler.post(() -> PageController.apply(command));
                }
            } catch (IOException e) {
                Log.w("ConnectionManager", "Connection closed", e);
            }
            // Tells the writer thread to stop once the server side has closed.
            writer.interrupt();
        });
    }

    /** A network that comes back reconnects the attached session. */
    public void onConnectivityChanged(boolean up) {
        // Only a change from down to up, with a session attached, triggers a reconnect; a repeated
        // up does nothing.
        boolean wasUp = networkUp;
        networkUp = up;
        ClientSession session = attached;
        if (up && !wasUp && session != null) {
            session.inputDispatcher.execute(new ConnectionAttachTask(this, session));
        }
    }
}
