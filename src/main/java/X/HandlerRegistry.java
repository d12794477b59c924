/*
 * Keeps handlers sorted by descending priority as they are added. Dispatch runs over a snapshot,
 * so a registration during a crash doesn't disturb the loop.
 */
package X;

import java.util.ArrayList;
import java.util.List;

/** Handlers run on an uncaught exception before the crash report is written, highest priority first. */
public final class HandlerRegistry {
    public interface Handler {
        void onCrash(Thread thread, Throwable error);
    }

    private static final List<Object[]> handlers = new ArrayList<>();

    public static synchronized void register(Handler handler, int priority) {
        int i = 0;
        // Skipping every entry with a priority at or above the new one keeps equal priorities in
        // registration order: [10, 5] plus 5 gives [10, 5, 5].
        while (i < handlers.size() && (Integer) handlers.get(i)[1] >= priority) {
            i++;
        }
        handlers.add(i, new Object[]{handler, priority});
    }

    public static void dispatch(Thread thread, Throwable error) {
        List<Object[]> copy;
        synchronized (HandlerRegistry.class) {
            copy = new ArrayList<>(handlers);
        }
        for (Object[] handler : copy) {
            // A handler's RuntimeException is logged, so the later handlers still run.
            try {
                ((Handler) handler[0]).onCrash(thread, error);
            } catch (RuntimeException e) {
                LogUtil.error("HandlerRegistry", "Crash handler failed: " + e);
            }
        }
    }
}
