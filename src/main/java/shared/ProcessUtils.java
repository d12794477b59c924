package shared;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** The name of this process within the app: the part after ':', empty for the main process. */
public final class ProcessUtils {
    private static String sName;

    public static synchronized String getCurrentProcessName(Context context) {
        if (sName == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String name = context.getPackageName();
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
            int colon = name.indexOf(':');
            sName = colon < 0 ? "" : name.substring(colon + 1);
        }
        return sName;
    }
}
