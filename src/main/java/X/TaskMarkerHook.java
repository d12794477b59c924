/*
 * Each start or end becomes a named mark, e.g. a task "load" starting gives "load_start" at
 * TimeUtil.now().
 */
package X;

/** Marks each task's start and end in the trace markers. */
public final class TaskMarkerHook implements ListenerHook {
    @Override
    public void onTask(String name, boolean start) {
        ProfiloLogger.markNamed(ProfiloLogger.get(), name + (start ? "_start" : "_end"), TimeUtil.now(), null, null);
    }
}
