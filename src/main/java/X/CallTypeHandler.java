/*
 * Captures the process importance once, at construction, and reports it with the type as text,
 * e.g. 0:100 for ROOM in the foreground.
 */
package X;

import android.app.ActivityManager;

import java.util.function.Supplier;

/** Records the process's importance when start-up made it, with its type, for crash reports. */
public final class CallTypeHandler implements Supplier<String> {
    public final Integer type;
    public final int importance;

    public CallTypeHandler(Integer type) {
        this.type = type;
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // Fills the given info with this process's state; the value is not refreshed later.
        ActivityManager.getMyMemoryState(info);
        importance = info.importance;
    }

    @Override
    public String get() {
        return type + ":" + importance;
    }
}
