/*
 * Gathers the mutable state of the page on screen in one object. The Renderer constructor fills in
 * layoutRenderer, the layout handler and renderer; screen size and root component are set from
 * outside.
 */
package X;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The page on screen: its items, screen size, threads and renderer. */
public final class RenderContext {
    /** The items of the page, drawn in order. */
    public static final class Page {
        public final List<RenderItem> items = new ArrayList<>();
    }

    public static final class Threads {
        /**
         * Built at construction on the main looper, so UI work posted here always runs on the main
         * thread.
         */
        public final UiExecutor uiExecutor = new HandlerUiExecutor(new Handler(Looper.getMainLooper()));
        /**
         * Null until a Renderer takes its handler from the background layout renderer.
         */
        public Handler layoutHandler;
    }

    public final Page page = new Page();
    public final Threads threads = new Threads();
    public int screenWidth;
    public int screenHeight;
    public Renderer renderer;
    public RenderComponent rootComponent;
    /** A BackgroundLayoutRenderer while a renderer is set. */
    public Object layoutRenderer;
    public RenderWorker renderWorker;

    public boolean hasRenderer() {
        return renderer != null;
    }
}
