package X;

/** The connection manager: it connects while the network is up and the session is attached. */
public final class ConnectionManagerImpl extends ConnectionManager {
    public volatile boolean networkUp = true;
    public volatile ClientSession attached;

    @Override
    public void start() {
        started = true;
        ClientSession session;
        synchronized (lock) {
            session = client;
            clientPending = session == null;
        }
        if (session != null) {
            session.inputDispatcher.execute(new ConnectionAttachTask(this, session));
        }
    }

    @Override
    public void attach(ClientSession session) {
        synchronized (lock) {
            clientPending = false;
        }
        attached = session;
        session.inputDispatcher.send(new InputDispatcher.Message("connect", networkUp));
    }

    /** A network that comes back reconnects the attached session. */
    public void onConnectivityChanged(boolean up) {
        boolean wasUp = networkUp;
        networkUp = up;
        ClientSession session = attached;
        if (up && !wasUp && session != null) {
            session.inputDispatcher.execute(new ConnectionAttachTask(this, session));
        }
    }
}
