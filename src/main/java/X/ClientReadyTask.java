/*
 * When run, sets the global AppContext ready flag, whichever session it holds.
 */
package X;

/** Runs first on the session's thread: from then on the session is ready. */
public final class ClientReadyTask implements Runnable {
    public final ClientSession session;

    public ClientReadyTask(ClientSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        AppContext.INSTANCE.ready = true;
    }
}
