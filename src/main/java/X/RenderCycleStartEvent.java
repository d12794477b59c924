package X;

import com.facebook.lite.components.ComponentsRendererManager;

/** The view pools grew from first to count views: the page lays out again for them. */
public final class RenderCycleStartEvent implements Runnable {
    public final ComponentsRendererManager manager;
    public final int first;
    public final int count;

    public RenderCycleStartEvent(ComponentsRendererManager manager, int first, int count) {
        this.manager = manager;
        this.first = first;
        this.count = count;
    }

    @Override
    public void run() {
        manager.hostView.requestLayout();
    }
}
