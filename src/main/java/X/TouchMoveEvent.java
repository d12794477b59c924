package X;

/** A swipe on the page from startY: dx across or dy down, handed to the page's swipe listener. */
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
        if (renderContext.swipeListener != null) {
            renderContext.swipeListener.accept(this);
        }
    }
}
