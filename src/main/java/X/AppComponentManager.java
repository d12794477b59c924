/*
 * Writes the reason text into a file named after the build version, then records a named marker
 * with the same reason through ProfiloLogger.
 */
package X;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Marks the first start of this build: the file appcomponents/versions/<build version>. */
public final class AppComponentManager {
    public static void markColdStart(Context context, String reason) {
        File versions = new File(context.getDir("appcomponents", 0), "versions");
        // The result of mkdirs is not checked; if the directory is missing, the open below fails
        // and the failure is only logged.
        versions.mkdirs();
        // Opening the file overwrites any earlier marker for the same version.
        try (FileOutputStream out = new FileOutputStream(new File(versions, Integer.toString(AppVersion.getBuildVersion())))) {
            out.write(reason.getBytes());
        } catch (IOException e) {
            LogUtil.warn("AppComponentManager", "Cannot mark " + reason + ": " + e);
        }
        // Runs even when the file write failed, so the marker is recorded either way.
        ProfiloLogger.markNamed(ProfiloLogger.get(), reason, TimeUtil.now(), null, null);
    }
}
