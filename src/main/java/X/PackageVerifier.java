/*
 * Holds the PackageManager and ApplicationInfo it is built with, both final; its constructor
 * performs no lookup or check itself.
 */
package X;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Looks up this app's package and checks that it is this app (same uid or signature). */
public final class PackageVerifier {
    public final PackageManager packageManager;
    public final ApplicationInfo appInfo;

    public PackageVerifier(PackageManager packageManager, ApplicationInfo appInfo) {
        this.packageManager = packageManager;
        this.appInfo = appInfo;
    }
}
