/*
 * Guards the accounts row. A checked row is unchecked at once through toggle. An unchecked row is
 * never checked here; the change is left to showClearAccountsDialog.
 */
package internal;

import android.view.View;

import com.facebook.lite.storagemanager.ClearStorageCheckbox;

/** A tap on the accounts row unchecks it, or asks through the dialog before checking it. */
public final class SettingsCheckboxClickListener implements View.OnClickListener {
    public final ClearStorageCheckbox checkbox;

    public SettingsCheckboxClickListener(ClearStorageCheckbox checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public void onClick(View view) {
        if (checkbox.checked) {
            checkbox.toggle();
        } else {
            ClearStorageCheckbox.showClearAccountsDialog(checkbox);
        }
    }
}
