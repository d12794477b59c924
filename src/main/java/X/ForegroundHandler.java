/*
 * On FOREGROUND it starts the hub only if it hasn't started yet, so later foreground events do
 * nothing.
 */
package X;

/** When the app comes to the foreground, the event hub starts delivering (a background start leaves it waiting). */
public final class ForegroundHandler implements EventBus.Subscriber {
    @Override
    public void onEvent(int event) {
        EventHub eventHub = PerfMonitor.eventHub;
        if (event == EventBus.FOREGROUND && !eventHub.started) {
            eventHub.startListening();
        }
    }
}
