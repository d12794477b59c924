/*
 * Reads the installed version code from the package manager and the stored latest one, and sets
 * the controller's static updateAvailable flag.
 */
package X;

import android.content.Context;
import android.content.pm.PackageManager;

/** Compares the installed version with the latest one the server stored. */
public final class MainUpdateChecker implements UpdateChecker {
    public final AppUpdateController controller;
    public final ActivityState state;
    public final Context context;

    public MainUpdateChecker(AppUpdateController controller, ActivityState state, Context context) {
        this.controller = controller;
        this.state = state;
        this.context = context;
    }

    @Override
    public void check() {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            // With no stored value the default 0 never beats an installed code, so no update; a
            // stored 120 against an installed 118 gives true.
            AppUpdateController.updateAvailable = StringLocalizer.getLong("latest_version_code", 0L) > installed;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the flag keeps its earlier value.
            DebugLog.logError("MainUpdateChecker", e, "no package info");
        }
    }
}
