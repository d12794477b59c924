/*
 * A single shared instance keeps a bounded in-memory queue, and every log call also writes the
 * event to the debug log.
 */
package X;

import android.util.Log;

import java.util.ArrayDeque;

/**
 * Queues analytics events for upload to the server, which is not part of this app; the newest
 * events are kept, up to a bound.
 */
public final class EventLogger {
    public static final EventLogger INSTANCE = new EventLogger();
    private static final int MAX_PENDING = 200;

    public final ArrayDeque<Object> pending = new ArrayDeque<>();
    /** The marker params of the current app launch, if any. */
    public volatile MarkerParams markerParams;

    public static void log(CodedAnalyticsEvent event) {
        INSTANCE.log(event, null);
    }

    public synchronized void log(Object event, Object priority) {
        // When 200 events are pending, the oldest is dropped first, so after the 201st log the
        // queue holds events 2 to 201.
        if (pending.size() == MAX_PENDING) {
            pending.removeFirst();
        }
        pending.addLast(event);
        Log.d("EventLogger", String.valueOf(event));
    }
}
