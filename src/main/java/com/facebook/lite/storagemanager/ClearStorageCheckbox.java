/*
 * Defines a storage-cleanup row: a RelativeLayout that lazily inflates one of two child layouts
 * and keeps a checkbox view, a label and a size text. bind fills the label and a truncated
 * megabyte figure, sets padding and a click listener, and redraws the checkbox. toggle flips the
 * checked flag, redraws, then notifies the registered listeners. The three TextView fields are
 * null until inflation, so bind or inflateIfNeeded must run before setLabelTypeface or
 * updateCheckboxBackground. The static helpers take the row as a parameter so other classes can
 * call them.
 */
package com.facebook.lite.storagemanager;

import internal.CheckboxClickListener;
import internal.CheckedListener;
import internal.ClearDialogCancelListener;
import internal.ClearDialogConfirmListener;
import internal.DrawableLoader;
import X.StringLocalizer;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.lite.common.AndroidDeviceUtil;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ClearStorageCheckbox extends RelativeLayout {
    /**
     * Selects which layout inflateIfNeeded uses and which pair of drawables
     * updateCheckboxBackground picks from.
     */
    public boolean alternateStyle;
    public boolean checked;
    public boolean inflated;
    public TextView checkboxView;
    public TextView labelView;
    public TextView sizeView;
    public final Context viewContext;
    /**
     * Holds CheckedListener objects that other classes add directly; toggle calls them in
     * insertion order.
     */
    public final List listeners;

    public ClearStorageCheckbox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ClearStorageCheckbox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.listeners = new ArrayList(3);
        this.inflated = false;
        this.alternateStyle = false;
        this.checked = true;
        this.viewContext = context;
    }

    /**
     * Inflates only once, so alternateStyle has to be set before the first call; changing it later
     * swaps the backgrounds but not the layout.
     */
    public static void inflateIfNeeded(ClearStorageCheckbox clearStorageCheckbox) {
        if (!clearStorageCheckbox.inflated) {
            if (clearStorageCheckbox.alternateStyle) {
                ((LayoutInflater) clearStorageCheckbox.viewContext.getSystemService("layout_inflater")).inflate(2131296277, clearStorageCheckbox, true);
            } else {
                ((LayoutInflater) clearStorageCheckbox.viewContext.getSystemService("layout_inflater")).inflate(2131296276, clearStorageCheckbox, true);
            }
            clearStorageCheckbox.inflated = true;
            clearStorageCheckbox.checkboxView = (TextView) clearStorageCheckbox.findViewById(2131165328);
            clearStorageCheckbox.labelView = (TextView) clearStorageCheckbox.findViewById(2131165329);
            clearStorageCheckbox.sizeView = (TextView) clearStorageCheckbox.findViewById(2131165331);
        }
    }

    /**
     * On API 21 and above the builder takes an explicit theme resource. The button color is set
     * after show() because AlertDialog.getButton returns null until the dialog has been created.
     */
    public static void showClearAccountsDialog(ClearStorageCheckbox clearStorageCheckbox) {
        AlertDialog.Builder builder;
        Context context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context = clearStorageCheckbox.getContext();
            builder = new AlertDialog.Builder(context, 2131558405);
        } else {
            context = clearStorageCheckbox.getContext();
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(StringLocalizer.localize("Clear Accounts and Settings?"));
        builder.setMessage(StringLocalizer.localize("All accounts and passwords will be removed. You will need your email address or phone number and password to log in."));
        builder.setPositiveButton(StringLocalizer.localize("OK"), new ClearDialogConfirmListener(clearStorageCheckbox));
        builder.setNegativeButton(StringLocalizer.localize("CANCEL"), new ClearDialogCancelListener(clearStorageCheckbox));
        AlertDialog create = builder.create();
        create.show();
        create.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(2130968595));
    }

    /**
     * Chooses from four drawables, a checked and an unchecked one for each style; writes to
     * checkboxView, so the row must already be inflated.
     */
    public static void updateCheckboxBackground(ClearStorageCheckbox clearStorageCheckbox) {
        int i;
        if (clearStorageCheckbox.alternateStyle) {
            i = 2131099688;
            if (clearStorageCheckbox.checked) {
                i = 2131099686;
            }
        } else {
            i = 2131099687;
            if (clearStorageCheckbox.checked) {
                i = 2131099685;
            }
        }
        Drawable drawable = DrawableLoader.getDrawable(clearStorageCheckbox.getContext(), i);
        // View.setBackground exists only from API 16, so older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            clearStorageCheckbox.checkboxView.setBackgroundDrawable(drawable);
        } else {
            clearStorageCheckbox.checkboxView.setBackground(drawable);
        }
    }

    public static double getDpiMultiplier() {
        return AndroidDeviceUtil.getDensityMultiplier();
    }

    /**
     * Only this path notifies listeners; setChecked updates the flag and the background silently.
     */
    public final void toggle() {
        boolean z = !this.checked;
        this.checked = z;
        setChecked(z);
        for (CheckedListener listener : (List<CheckedListener>) this.listeners) {
            listener.onCheckedChanged(this.checked);
        }
    }

    /**
     * str is the label, j a size in bytes, z whether to indent the row, and z2 the style, which is
     * stored before inflation so the matching layout is used.
     */
    public final void bind(String str, long j, boolean z, boolean z2) {
        this.alternateStyle = z2;
        inflateIfNeeded(this);
        this.labelView.setText(str);
        TextView textView = this.sizeView;
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(1);
        // Truncates instead of rounding and drops a trailing zero: 1,100,000 bytes is about 1.049
        // MB and shows as "1MB". Separators follow the default locale.
        numberInstance.setRoundingMode(RoundingMode.DOWN);
        StringBuilder sb = new StringBuilder();
        // Bytes to megabytes
        sb.append(numberInstance.format(((double) j) / 1048576.0d));
        sb.append("MB");
        textView.setText(sb.toString());
        if (z) {
            if (this.alternateStyle) {
                // The alternate style changes only the left padding (24 times the multiplier, so
                // 48 px at 2.0). The default style sets left to 54 times the multiplier, right to
                // 4 unscaled pixels, and top and bottom to 0.
                setPadding((int) (getDpiMultiplier() * 24.0d), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            } else {
                double dpiMultiplier = getDpiMultiplier();
                setPadding((int) (54.0d * dpiMultiplier), 0, 4, 0);
            }
        }
        // setOnClickListener replaces the previous listener, so repeated binds from onResume leave
        // one listener.
        setOnClickListener(new CheckboxClickListener(this));
        updateCheckboxBackground(this);
    }

    public void setChecked(boolean z) {
        this.checked = z;
        updateCheckboxBackground(this);
    }

    /**
     * In the alternate style only the label takes the typeface; the size text keeps its own.
     */
    public void setLabelTypeface(Typeface typeface) {
        this.labelView.setTypeface(typeface);
        if (!this.alternateStyle) {
            this.sizeView.setTypeface(typeface);
        }
    }
}
