/*
 * A runnable that builds one memory_trim analytics event and logs it with the default call type.
 */
package X;

import android.util.Pair;

/** Logs a memory trim stage ("before-trim", "after-trim") with its extras and the Java heap in use. */
public final class TrimEvent implements Runnable {
    public final String name;
    public final Pair<String, String>[] extras;

    public TrimEvent(String name, Pair<String, String>[] extras) {
        this.name = name;
        this.extras = extras;
    }

    @Override
    public void run() {
        AnalyticsEvent event = new NamedAnalyticsEvent("memory_trim");
        event.params.putString("stage", name);
        // Each pair becomes one parameter, with first as the name and second as the value. A null
        // extras array throws NullPointerException here.
        for (Pair<String, String> extra : extras) {
            event.params.putString(extra.first, extra.second);
        }
        Runtime runtime = Runtime.getRuntime();
        // The heap in use is measured when the event runs, as total minus free, in bytes. For
        // example, 64 MB total with 20 MB free logs 44 MB.
        event.params.putLong("java_heap_used", runtime.totalMemory() - runtime.freeMemory());
        AnalyticsEvent.log(event, CallTypeConstants.DEFAULT);
    }
}
