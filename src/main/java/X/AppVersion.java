/*
 * getBuildVersion returns a constant fixed when the app is built, while getRuntimeVersion asks the
 * package manager on every call. AppComponentManager names its marker file with the build version.
 */
package X;

/** The version code this apk was built with (the manifest's android:versionCode). */
public final class AppVersion {
    public static final int VERSION_CODE = 1;

    public static int getBuildVersion() {
        return VERSION_CODE;
    }

    /** The version code of the installed package, as the PackageManager reports it; -1 if unknown. */
    public static int getRuntimeVersion() {
        // AppContextProvider must already hold the application, or this call fails.
        android.content.Context context = AppContextProvider.get();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
