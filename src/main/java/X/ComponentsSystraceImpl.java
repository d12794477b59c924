/*
 * Forwards section begins and ends to android.os.Trace; sections must nest and end on the thread
 * that began them.
 */
package X;

import android.os.Trace;

import com.facebook.litho.ComponentsSystrace;

/** Component trace sections written to the system tracer. */
public final class ComponentsSystraceImpl implements ComponentsSystrace.Systrace {
    @Override
    public void beginSection(String name) {
        Trace.beginSection(name);
    }

    @Override
    public void endSection() {
        Trace.endSection();
    }
}
