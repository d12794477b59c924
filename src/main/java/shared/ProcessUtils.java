/*
 * Passes the context to ProcessUtil.getProcessName and returns its result unchanged.
 */
package shared;

import android.content.Context;

import X.ProcessUtil;

/** The name of this process within the app: the part after ':', empty for the main process. */
public final class ProcessUtils {
    public static String getCurrentProcessName(Context context) {
        return ProcessUtil.getProcessName(context);
    }
}
