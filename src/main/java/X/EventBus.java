/*
 * Process-wide bus that delivers integer events synchronously, on the posting thread, to
 * subscribers in the order they subscribed.
 */
package X;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's foreground/background events, posted by ForegroundTracker to each subscriber. */
public final class EventBus {
    public interface Subscriber {
        void onEvent(int event);
    }

    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;
    public static final EventBus INSTANCE = new EventBus();
    /**
     * Copy-on-write lets a subscriber unsubscribe during a post, and that post still reaches every
     * subscriber it started with; duplicates are allowed.
     */
    public final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(int event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
