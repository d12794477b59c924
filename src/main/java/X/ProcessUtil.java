/*
 * Works out this process's name once and caches it in a volatile field. attach and initProcess
 * only warm that cache. getProcessName takes the name from the platform or from the
 * running-process list, then cuts it down to the part after the package.
 */
package X;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * This process's name relative to the app: "" for the main process, the part after ':' for the
 * others (e.g. "videoplayer", "browser").
 */
public final class ProcessUtil {
    private static volatile String processName;

    public static void initProcess(Context context) {
        getProcessName(context);
    }

    public static void attach(Context context) {
        initProcess(context);
    }

    public static String getProcessName(Context context) {
        // Two threads may both get past this check and compute; each writes the same kind of
        // result, and later calls skip the lookup.
        if (processName == null) {
            // From API 28 the platform gives the name directly. Below that it stays null, and the
            // running-process list is scanned for this pid.
            String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The list is fetched twice, once for the null check and once for the loop.
            if (name == null && manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
            String packageName = context.getPackageName();
            // A name that is not known is taken as the main process.
            processName = name == null || name.equals(packageName) ? "" : name.substring(name.indexOf(':') + 1);
        }
        return processName;
    }
}
