/*
 * Turns task start and end callbacks into Tracer begin and stop calls. The task name is not passed
 * on.
 */
package X;

/** Opens a system trace section at each task's start and closes it at its end. */
public final class TraceSectionHook implements ListenerHook {
    @Override
    public void onTask(String name, boolean start) {
        if (start) {
            Tracer.begin();
        } else {
            Tracer.stop();
        }
    }
}
