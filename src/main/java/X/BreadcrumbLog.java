/*
 * Logs the caller's class, method and line under the DebugLog2 tag.
 */
package X;

import android.util.Log;

/** Breadcrumbs: log() records the calling method and line. */
public final class BreadcrumbLog {
    public static DebugLogImpl impl;

    public static void log() {
        // Index 0 is log itself, so index 1 is the method that called it.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d("DebugLog2", caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
    }
}
