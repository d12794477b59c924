/*
 * Runs the clean-up for the clear button. It logs the action, has cacheSizeTracker clear whichever
 * of the photo, video and other caches are checked, and wipes preferences and databases if the
 * accounts row is checked. It then finishes the activity.
 */
package internal;

import android.content.Context;
import android.view.View;

import com.facebook.lite.storagemanager.ManageStorageActivity;

import java.io.File;

/**
 * Logs the clean-space action, removes the checked caches' files and, when that row was
 * confirmed, the stored accounts and settings, then closes the screen.
 */
public final class ClearButtonClickListener implements View.OnClickListener {
    public final ManageStorageActivity activity;

    public ClearButtonClickListener(ManageStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logged first, so the sizes it reports are those being cleaned.
        ManageStorageActivity.logCleanSpaceAction(activity, "clear");
        // The three flags are read from the rows at click time and passed in photo, video, other
        // order.
        activity.cacheSizeTracker.clear(activity.photoCacheCheckbox.checked, activity.videoCacheCheckbox.checked, activity.otherCacheCheckbox.checked);
        if (activity.accountsCheckbox.checked) {
            clearAccountsAndSettings(activity);
        }
        activity.finish();
    }

    /** Empties every preferences file of the app (accounts, gates, settings) and its databases. */
    public static void clearAccountsAndSettings(Context context) {
        // Every file in the data directory's shared_prefs folder is treated as a preferences file.
        // Removing ".xml" gives the name getSharedPreferences expects, so gatekeepers.xml clears
        // "gatekeepers". commit writes synchronously, before finish.
        for (File file : CacheSizeTracker.list(new File(context.getApplicationInfo().dataDir, "shared_prefs"))) {
            context.getSharedPreferences(file.getName().replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        // deleteDatabase removes each listed database rather than emptying it.
        for (String database : context.databaseList()) {
            context.deleteDatabase(database);
        }
    }
}
