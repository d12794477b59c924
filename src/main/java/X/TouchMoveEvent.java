/*
 * A runnable that carries one swipe. When run, it packs the start row and the two offsets into a
 * single message for the client session's input dispatcher.
 */
package X;

/** A swipe on the page from startY, dx across or dy down: sent to the session, which draws the page. */
public final class TouchMoveEvent implements Runnable {
    public final RenderContext renderContext;
    public final int startY;
    public final int dx;
    public final int dy;

    public TouchMoveEvent(RenderContext renderContext, int startY, int dx, int dy) {
        this.renderContext = renderContext;
        this.startY = startY;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void run() {
        MainClientSession client = AppContext.INSTANCE.client;
        // If there is no client session, the swipe is dropped rather than kept for later.
        if (client != null) {
            // The payload order is startY, dx, dy. For example, a swipe from y 300 that moves 0
            // across and -120 down sends {300, 0, -120}.
            client.inputDispatcher.send(new InputDispatcher.Message("swipe", new int[] {startY, dx, dy}));
        }
    }
}
