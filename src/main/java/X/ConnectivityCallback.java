package X;

/** Tells the connection manager when the network comes and goes. */
public final class ConnectivityCallback {
    public final ConnectionManagerImpl manager;

    public ConnectivityCallback(ConnectionManagerImpl manager) {
        this.manager = manager;
    }

    public void onConnectivityChanged(boolean connected) {
        manager.onConnectivityChanged(connected);
    }
}
