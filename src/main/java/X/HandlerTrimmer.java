/*
 * One shared instance holds the callback. Being volatile, a callback set on one thread is seen on
 * others, and null means none is set.
 */
package X;

/** Run when memory is trimmed, while a screen has set it. */
public final class HandlerTrimmer {
    private static final HandlerTrimmer INSTANCE = new HandlerTrimmer();
    public volatile Runnable callback;

    public static HandlerTrimmer getInstance() {
        return INSTANCE;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }
}
