/*
 * Hands a prefetch of a user's content types to the session that is live when the task runs.
 */
package X;

import java.util.List;

/** Asks the session for a user's content of the given types ahead of the first screen. */
public final class PrefetchRequest implements Runnable {
    public final List<Integer> types;
    public final String userId;

    public PrefetchRequest(List<Integer> types, String userId) {
        this.types = types;
        this.userId = userId;
    }

    @Override
    public void run() {
        // The client is read at run time, not at construction, so a request queued before a
        // session exists finds null here and is dropped.
        MainClientSession client = AppContext.INSTANCE.client;
        if (client != null) {
            // The payload order is user id first, then the type list.
            client.inputDispatcher.send(new InputDispatcher.Message("prefetch", new Object[] {userId, types}));
        }
    }
}
