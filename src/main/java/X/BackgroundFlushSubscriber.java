/*
 * Ignores every event except EventBus.BACKGROUND; on that event it flushes at once, on the thread
 * that delivers the event.
 */
package X;

/** Sends the queued analytics events when the app goes to the background, as it may then be killed. */
public final class BackgroundFlushSubscriber implements EventBus.Subscriber {
    public final AppContext appContext;

    public BackgroundFlushSubscriber(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onEvent(int event) {
        if (event == EventBus.BACKGROUND) {
            appContext.flushOnPause();
        }
    }
}
