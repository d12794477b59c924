/*
 * Holds the installed helper in an atomic reference, empty until set, beside a plain fallback
 * instance.
 */
package X;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The process's trim helper, installed once by initGlobalLiteDeps. The plain helper (the fallback)
 * trims nothing; a MemoryTrimmer passes trims on to its listeners.
 */
public class MemoryTrimHelper {
    public static final MemoryTrimHelper fallback = new MemoryTrimHelper();
    public static final AtomicReference<MemoryTrimHelper> instanceRef = new AtomicReference<>();
}
