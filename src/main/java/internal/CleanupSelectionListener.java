/*
 * Keeps clear-all and the clear button in step when one cache row changes: it recomputes clear-all
 * from every row in activity.cacheCheckboxes, then sets the button from the current row states.
 */
package internal;

import com.facebook.lite.storagemanager.ClearStorageCheckbox;
import com.facebook.lite.storagemanager.ManageStorageActivity;

/** A cache row changed: clear-all is checked exactly when all three cache rows are. */
public final class CleanupSelectionListener implements CheckedListener {
    public final ManageStorageActivity activity;

    public CleanupSelectionListener(ManageStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // Starts true, so an empty cacheCheckboxes leaves clear-all checked; any single unchecked
        // row turns it false.
        boolean all = true;
        for (Object row : activity.cacheCheckboxes) {
            all &= ((ClearStorageCheckbox) row).checked;
        }
        activity.clearAllCheckbox.setChecked(all);
        updateClearButton(activity);
    }

    /** The clear button works while any cache row or the accounts row is checked. */
    public static void updateClearButton(ManageStorageActivity activity) {
        // The accounts row counts too, so with every cache row unchecked the button still works
        // while accounts is checked.
        ManageStorageActivity.setClearEnabled(activity, activity.photoCacheCheckbox.checked || activity.videoCacheCheckbox.checked
                || activity.otherCacheCheckbox.checked || activity.accountsCheckbox.checked);
    }
}
