/*
 * Turns a connectivity change into a call on one connection manager; because equality is by
 * manager identity, a set keeps at most one callback per manager.
 */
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

    /** One callback per manager, however often a screen adds one. */
    @Override
    public boolean equals(Object other) {
        return other instanceof ConnectivityCallback && ((ConnectivityCallback) other).manager == manager;
    }

    @Override
    public int hashCode() {
        // Identity hash of the manager, consistent with equals comparing managers by reference.
        return System.identityHashCode(manager);
    }
}
