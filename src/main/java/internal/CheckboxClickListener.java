/*
 * Forwards a click on a row's view to its ClearStorageCheckbox, so every tap flips that one
 * checkbox through toggle, with no prompt.
 */
package internal;

import android.view.View;

import com.facebook.lite.storagemanager.ClearStorageCheckbox;

/** A tap on a storage row toggles it. */
public final class CheckboxClickListener implements View.OnClickListener {
    public final ClearStorageCheckbox checkbox;

    public CheckboxClickListener(ClearStorageCheckbox checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public void onClick(View view) {
        checkbox.toggle();
    }
}
