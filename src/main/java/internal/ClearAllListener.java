/*
 * Pushes clear-all's new state to every row in activity.cacheCheckboxes, then sets the clear
 * button from the rows' states.
 */
package internal;

import com.facebook.lite.storagemanager.ClearStorageCheckbox;
import com.facebook.lite.storagemanager.ManageStorageActivity;

/** Clear-all toggled: the three cache rows take its state. */
public final class ClearAllListener implements CheckedListener {
    public final ManageStorageActivity activity;

    public ClearAllListener(ManageStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        for (Object row : activity.cacheCheckboxes) {
            ((ClearStorageCheckbox) row).setChecked(checked);
        }
        // Called after the loop, so the button is computed from the rows' final states.
        CleanupSelectionListener.updateClearButton(activity);
    }
}
