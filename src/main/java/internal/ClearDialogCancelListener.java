/*
 * Handles the clear-accounts dialog's cancel button. It sets the accounts checkbox to unchecked
 * whatever its prior state, so after cancelling the accounts data is left out of the clean-up.
 */
package internal;

import android.content.DialogInterface;

import com.facebook.lite.storagemanager.ClearStorageCheckbox;

/** CANCEL in the clear-accounts dialog leaves the accounts row unchecked. */
public final class ClearDialogCancelListener implements DialogInterface.OnClickListener {
    public final ClearStorageCheckbox checkbox;

    public ClearDialogCancelListener(ClearStorageCheckbox checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checkbox.setChecked(false);
    }
}
