/*
 * Builds one string from the package name, its version name, the Android release and the locale
 * passed in.
 */
package X;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** The app's part of a web view's user agent: package/version, platform and locale. */
public final class UserAgents {
    public static String build(Context context, String locale) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version reads 0, as in app/0 (Android 13; en_US). A
            // null versionName would print as "null" through string concatenation.
            version = "0";
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + locale + ")";
    }
}
