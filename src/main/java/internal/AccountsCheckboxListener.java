/*
 * Refreshes the storage screen's clear button each time its checkbox toggles, in either direction,
 * by handing the activity to CleanupSelectionListener.updateClearButton.
 */
package internal;

import com.facebook.lite.storagemanager.ManageStorageActivity;

public final class AccountsCheckboxListener implements CheckedListener {
    public final ManageStorageActivity activity;

    public AccountsCheckboxListener(ManageStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        CleanupSelectionListener.updateClearButton(activity);
    }
}
