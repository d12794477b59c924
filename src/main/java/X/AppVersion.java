package X;

/** The version code this apk was built with (the manifest's android:versionCode). */
public final class AppVersion {
    public static final int VERSION_CODE = 1;

    public static int getBuildVersion() {
        return VERSION_CODE;
    }
}
