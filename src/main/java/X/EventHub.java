/*
 * Events are buffered in the hub until startListening; after that each post schedules a zero-delay
 * drain, and startListening itself drains whatever was buffered before.
 */
package X;

import java.util.concurrent.TimeUnit;

/** Collects the app's events in its hub and, once listening, delivers them to its sink on its dispatcher. */
public class EventHub {
    public DispatcherWrapper dispatcher;
    public EventSink eventSink;
    public BufferedEventHub hub;
    public volatile boolean started;
    /** The login message's hub, made by ClientApplication.initLoginMessageBase. */
    public volatile AppEventHubImpl loginEventHub;
    /** The early server connection, or null when none was started. */
    public final java.util.concurrent.atomic.AtomicReference<EarlyConnectionHandle> earlyConnection = new java.util.concurrent.atomic.AtomicReference<>();

    public void post(Object event, int priority) {
        // The event is added before the started check, so an event posted just as listening starts
        // is still drained by one of the two schedules.
        hub.add(event, priority);
        if (started) {
            dispatcher.schedule(hub::drain, 0L, TimeUnit.MILLISECONDS);
        }
    }

    public void startListening() {
        started = true;
        dispatcher.schedule(hub::drain, 0L, TimeUnit.MILLISECONDS);
    }
}
