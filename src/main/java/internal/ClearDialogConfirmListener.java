/*
 * Handles the dialog's OK button by toggling the accounts checkbox. SettingsCheckboxClickListener
 * opens the dialog only for an unchecked row, so from there the toggle checks it.
 */
package internal;

import android.content.DialogInterface;

import com.facebook.lite.storagemanager.ClearStorageCheckbox;

/** OK in the clear-accounts dialog checks the accounts row. */
public final class ClearDialogConfirmListener implements DialogInterface.OnClickListener {
    public final ClearStorageCheckbox checkbox;

    public ClearDialogConfirmListener(ClearStorageCheckbox checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checkbox.toggle();
    }
}
