/*
 * post hands off twice, first to handlerSink and then to threadSink, and only there writes the key
 * and value into the login message's field map.
 */
package X;

/**
 * The login event hub: keeps the login message's fields up to date on the event thread. Its
 * listener records the app's foreground changes.
 */
public final class AppEventHubImpl {
    public final LoginMessageBase base;
    public final HandlerSink handlerSink;
    public final ThreadSink threadSink;
    /**
     * Posts each foreground change under the key "foreground", replacing the value stored before
     * it.
     */
    public final ForegroundTracker.Listener listener = foreground -> post("foreground", foreground);

    public AppEventHubImpl(LoginMessageBase base, HandlerSink handlerSink, ThreadSink threadSink) {
        this.base = base;
        this.handlerSink = handlerSink;
        this.threadSink = threadSink;
    }

    public void post(String key, Object value) {
        handlerSink.post(() -> threadSink.run(() -> base.fields.put(key, value)));
    }
}
