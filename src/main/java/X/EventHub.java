package X;

import java.util.concurrent.TimeUnit;

/** Collects the app's events in its hub and, once listening, delivers them to its sink on its dispatcher. */
public class EventHub {
    public DispatcherWrapper dispatcher;
    public EventSink eventSink;
    public BufferedEventHub hub;
    public volatile boolean started;

    public void post(Object event, int priority) {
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
