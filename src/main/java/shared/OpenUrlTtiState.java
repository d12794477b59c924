/*
 * A single shared instance. SessionState.openExternal clears clicked with getAndSet and sets
 * pendingId back to -1.
 */
package shared;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Whether an open-URL click is being timed, and the id it waits for (-1: none). */
public final class OpenUrlTtiState {
    public static final OpenUrlTtiState INSTANCE = new OpenUrlTtiState();

    public final AtomicBoolean clicked = new AtomicBoolean();
    public final AtomicInteger pendingId = new AtomicInteger(-1);
}
