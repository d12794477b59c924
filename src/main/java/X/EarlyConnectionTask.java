/*
 * Built with the layer, an earlier attempt to wait for and marker details; connect queues behind
 * that attempt, opens the socket and publishes it on its own handle.
 */
package X;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

/** Opens the server connection early on a connectable layer; its extras describe it for the start-up markers. */
public final class EarlyConnectionTask {
    public final ConnectableNetworkLayer layer;
    public final FutureTask<?> pendingTask;
    public final ConnectionHandle handle;
    public final Map<String, Object> extras = new HashMap<>();

    public EarlyConnectionTask(ConnectableNetworkLayer layer, int coreCount, ConnectionExecutor executor,
                               FutureTask<?> pendingTask, MarkerParams markerParams, String source) {
        this.layer = layer;
        this.pendingTask = pendingTask;
        this.handle = new ConnectionHandle(executor);
        // Marker params are copied first, so the cores and source entries always override any keys
        // with the same name.
        if (markerParams != null) {
            extras.putAll(markerParams);
        }
        extras.put("cores", coreCount);
        extras.put("source", source);
    }

    /** Waits for an attempt already under way, then opens this connection. */
    public Socket connect() throws Exception {
        if (pendingTask != null) {
            // Blocks until the earlier attempt finishes; if that attempt threw, the failure
            // surfaces here as an ExecutionException and stops this connect.
            pendingTask.get();
        }
        Socket socket = layer.connect();
        handle.socket = socket;
        return socket;
    }
}
