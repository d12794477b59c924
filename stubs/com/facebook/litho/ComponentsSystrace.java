// Stands in for Litho's ComponentsSystrace: trace sections through the installed tracer, if any.
package com.facebook.litho;

public final class ComponentsSystrace {
    public interface Systrace {
        void beginSection(String name);

        void endSection();
    }

    /**
     * Starts null, so tracing does nothing, unlike Litho, which installs a default tracer.
     */
    public static Systrace A00;

    public static void beginSection(String name) {
        if (A00 != null) {
            A00.beginSection(name);
        }
    }

    public static void endSection() {
        if (A00 != null) {
            A00.endSection();
        }
    }
}
