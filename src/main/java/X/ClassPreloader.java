/*
 * Reads the app's activities, services and receivers from the package manager and calls
 * Class.forName on each, so they load early. Static initializers run only when asked, and the
 * whole pass runs either inline or on BackgroundExecutor.
 */
package X;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Loads the classes of the app's declared components ahead of use, on the caller's thread or in the background. */
public final class ClassPreloader {
    public static void preload(Context context, boolean initialize, boolean inBackground) {
        Runnable task = () -> {
            List<ComponentInfo> components = new ArrayList<>();
            try {
                // Without these flags, the component arrays in the returned info would be null.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
                for (ComponentInfo[] group : new ComponentInfo[][]{info.activities, info.services, info.receivers}) {
                    // A null group means no components of that kind were declared.
                    if (group != null) {
                        components.addAll(Arrays.asList(group));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, nothing is loaded.
                return;
            }
            for (ComponentInfo component : components) {
                try {
                    // When initialize is true, static initializers also run, on whichever thread
                    // runs the task.
                    Class.forName(component.name, initialize, context.getClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    // A class that fails is logged and skipped; LinkageError covers missing
                    // dependencies and failed static initializers.
                    DebugLog.warn("ClassPreloader", "Cannot preload " + component.name);
                }
            }
        };
        if (inBackground) {
            BackgroundExecutor.INSTANCE.execute(task);
        } else {
            task.run();
        }
    }
}
