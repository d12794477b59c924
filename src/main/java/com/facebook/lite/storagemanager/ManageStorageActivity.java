/*
 * Runs a storage screen with rows for clearing everything, the photo, video and other caches, and
 * accounts and settings. onCreate picks one of two layouts from a gatekeeper flag, finds the rows,
 * adds listeners to each row's listener list, sets up the clear button and logs an "entered"
 * action. onResume refreshes the shared CacheSizeTracker and rebinds every row with current sizes.
 * logCleanSpaceAction reads both the rows' checked flags and the tracker, so it depends on the
 * fields onCreate assigns. getSystemService hands out one cached CallLayoutInflater for inflater
 * requests made through this activity.
 */
package com.facebook.lite.storagemanager;

import internal.AccountsCheckboxListener;
import internal.ActivityThemer;
import X.AnalyticsEvent;
import internal.BackClickListener;
import internal.CacheSizeTracker;
import X.CallLayoutInflater;
import X.CallTypeConstants;
import internal.CleanupSelectionListener;
import internal.ClearAllListener;
import internal.ClearButtonClickListener;
import X.EventParams;
import X.GateKeeper;
import X.NamedAnalyticsEvent;
import X.PerfMonitor;
import internal.SettingsCheckboxClickListener;
import X.StringLocalizer;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.lite.common.AndroidDeviceUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ManageStorageActivity extends Activity {
    /**
     * Set in onCreate and sent as action_took_by_user on every logged action.
     */
    public long startTimestamp;
    /**
     * Kept so setClearEnabled can detach the listener and attach it again later.
     */
    public View.OnClickListener clearClickListener;
    public Button clearButton;
    /**
     * A fixed-size list of the photo, video and other rows, in that order.
     */
    public List cacheCheckboxes;
    public ClearStorageCheckbox accountsCheckbox;
    public ClearStorageCheckbox clearAllCheckbox;
    public ClearStorageCheckbox otherCacheCheckbox;
    public ClearStorageCheckbox photoCacheCheckbox;
    public ClearStorageCheckbox videoCacheCheckbox;
    public CacheSizeTracker tracker;
    /**
     * Refers to the same instance as tracker; both are assigned in onCreate.
     */
    public CacheSizeTracker cacheSizeTracker;
    public Map translatedStrings;
    /**
     * Created on first request in getSystemService, then reused.
     */
    public CallLayoutInflater layoutInflater;
    /**
     * Read from a gatekeeper in onCreate. It picks the layout and the row style, and decides
     * whether the clear button is disabled through its enabled flag or by removing its listener.
     */
    public boolean useAlternateLayout = false;

    // Logs the clean-space action with cache sizes and the selected folders.
    public static void logCleanSpaceAction(ManageStorageActivity manageStorageActivity, String str) {
        // Free bytes on the partition that holds the data directory, the internal storage.
        long availableInternal = PerfMonitor.diskStats.getAvailableBytes(Environment.getDataDirectory().getAbsolutePath());
        AnalyticsEvent analyticsEvent = new NamedAnalyticsEvent("fb_lite_clean_space_action");
        analyticsEvent.params.putString("type", "settings");
        analyticsEvent.params.putString("available_internal", Long.toString(availableInternal));
        analyticsEvent.params.putString("action", str);
        // cache_amount is the total of all three caches whatever is selected, while cache_cleaned
        // below counts only the checked rows.
        analyticsEvent.params.putLong("cache_amount", manageStorageActivity.cacheSizeTracker.getPhotoCacheSize() + manageStorageActivity.cacheSizeTracker.getVideoCacheSize() + manageStorageActivity.cacheSizeTracker.getOtherCacheSize());
        EventParams eventParams = new EventParams();
        eventParams.putLong("photo", manageStorageActivity.cacheSizeTracker.getPhotoCacheSize());
        eventParams.putLong("video", manageStorageActivity.cacheSizeTracker.getVideoCacheSize());
        eventParams.putLong("other", manageStorageActivity.cacheSizeTracker.getOtherCacheSize());
        analyticsEvent.params.putParams("sub_cache_sizes", eventParams);
        EventParams eventParams2 = new EventParams();
        // On the "entered" call from onCreate, every row still has the constructor default of
        // true, because onResume has not yet unchecked the accounts row.
        eventParams2.putBoolean("account_and_settings", manageStorageActivity.accountsCheckbox.checked);
        eventParams2.putBoolean("photo", manageStorageActivity.photoCacheCheckbox.checked);
        eventParams2.putBoolean("video", manageStorageActivity.videoCacheCheckbox.checked);
        eventParams2.putBoolean("other", manageStorageActivity.otherCacheCheckbox.checked);
        analyticsEvent.params.putParams("checked_folders", eventParams2);
        // For example, photo 3,000,000 checked, video 5,000,000 unchecked and other 2,000,000
        // checked give cache_cleaned = 5,000,000.
        long j = 0;
        if (manageStorageActivity.photoCacheCheckbox.checked) {
            j = 0 + manageStorageActivity.cacheSizeTracker.getPhotoCacheSize();
        }
        if (manageStorageActivity.videoCacheCheckbox.checked) {
            j += manageStorageActivity.cacheSizeTracker.getVideoCacheSize();
        }
        if (manageStorageActivity.otherCacheCheckbox.checked) {
            j += manageStorageActivity.cacheSizeTracker.getOtherCacheSize();
        }
        analyticsEvent.params.putLong("cache_cleaned", j);
        // The value is the absolute timestamp taken in onCreate, not an elapsed time.
        analyticsEvent.params.putLong("action_took_by_user", manageStorageActivity.startTimestamp);
        AnalyticsEvent.send(analyticsEvent, CallTypeConstants.STORAGE);
    }

    /**
     * In the alternate layout this only toggles the button's enabled flag. In the default layout
     * the button stays enabled: disabling removes the click listener and sets a different
     * background, and enabling restores clearClickListener and the first background.
     */
    public static void setClearEnabled(ManageStorageActivity manageStorageActivity, boolean z) {
        if (manageStorageActivity.useAlternateLayout) {
            manageStorageActivity.clearButton.setEnabled(z);
            return;
        }
        if (z) {
            manageStorageActivity.clearButton.setOnClickListener(manageStorageActivity.clearClickListener);
            manageStorageActivity.clearButton.setBackgroundResource(2130968579);
            return;
        }
        manageStorageActivity.clearButton.setOnClickListener(null);
        manageStorageActivity.clearButton.setBackgroundResource(2130968578);
    }

    public static boolean shouldUseMediumFont() {
        // Medium font needs API 21 or above and the gatekeeper lookup to return false, which is
        // also its default.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !GateKeeper.getBoolean(2076, false);
    }

    @Override
    public final Object getSystemService(String str) {
        // Only the layout inflater request is intercepted; every other service name goes to the
        // default implementation.
        if (!"layout_inflater".equals(str)) {
            return super.getSystemService(str);
        }
        // A single lazily created instance, so every inflation that goes through this activity
        // shares one CallLayoutInflater.
        CallLayoutInflater callLayoutInflater = this.layoutInflater;
        if (callLayoutInflater != null) {
            return callLayoutInflater;
        }
        CallLayoutInflater callLayoutInflater2 = new CallLayoutInflater(this);
        this.layoutInflater = callLayoutInflater2;
        return callLayoutInflater2;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CacheSizeTracker cacheSizeTracker = new CacheSizeTracker(this);
        this.tracker = cacheSizeTracker;
        // Creation time, later reported with each logged action.
        this.startTimestamp = StringLocalizer.currentTimeMillis();
        this.cacheSizeTracker = cacheSizeTracker;
        this.translatedStrings = StringLocalizer.store.getStringMap("persistent_translated_strings_map");
        this.useAlternateLayout = GateKeeper.getBoolean(2225, false);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int i = 2131296274;
        if (this.useAlternateLayout) {
            i = 2131296275;
        }
        setContentView(i);
        ActivityThemer.apply(this);
        findViewById(2131165325).setOnClickListener(new BackClickListener(this));
        TextView textView = (TextView) findViewById(2131165324);
        // The title text is chosen by comparing the application's package name with one specific
        // package.
        textView.setText(StringLocalizer.localize(getApplicationContext().getPackageName().equals("com.instagram.lite") ? "Instagram Lite Storage" : "Facebook Lite Storage"));
        if (shouldUseMediumFont()) {
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        ((TextView) findViewById(2131165332)).setText(StringLocalizer.localize("Clear Storage on Your Phone"));
        ((TextView) findViewById(2131165335)).setText(StringLocalizer.localize("Remove unnecessary app files to save space on your phone. This won't delete your photos or videos."));
        ClearStorageCheckbox clearStorageCheckbox = (ClearStorageCheckbox) findViewById(2131165326);
        this.clearAllCheckbox = clearStorageCheckbox;
        // The clear-all row has its own listener, the three cache rows share one
        // CleanupSelectionListener, and the accounts row gets another. ClearStorageCheckbox.toggle
        // calls each of them.
        clearStorageCheckbox.listeners.add(new ClearAllListener(this));
        this.photoCacheCheckbox = (ClearStorageCheckbox) findViewById(2131165334);
        this.videoCacheCheckbox = (ClearStorageCheckbox) findViewById(2131165336);
        ClearStorageCheckbox clearStorageCheckbox2 = (ClearStorageCheckbox) findViewById(2131165333);
        this.otherCacheCheckbox = clearStorageCheckbox2;
        // Arrays.asList gives a fixed-size list backed by the array.
        List asList = Arrays.asList(new ClearStorageCheckbox[]{this.photoCacheCheckbox, this.videoCacheCheckbox, clearStorageCheckbox2});
        this.cacheCheckboxes = asList;
        CleanupSelectionListener cleanupSelectionListener = new CleanupSelectionListener(this);
        Iterator it = asList.iterator();
        while (it.hasNext()) {
            ((ClearStorageCheckbox) it.next()).listeners.add(cleanupSelectionListener);
        }
        ClearStorageCheckbox clearStorageCheckbox3 = (ClearStorageCheckbox) findViewById(2131165323);
        this.accountsCheckbox = clearStorageCheckbox3;
        clearStorageCheckbox3.listeners.add(new AccountsCheckboxListener(this));
        Button button = (Button) findViewById(2131165327);
        this.clearButton = button;
        button.setText(StringLocalizer.localize("CLEAR"));
        if (shouldUseMediumFont()) {
            this.clearButton.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        ClearButtonClickListener clearButtonClickListener = new ClearButtonClickListener(this);
        this.clearClickListener = clearButtonClickListener;
        this.clearButton.setOnClickListener(clearButtonClickListener);
        // Clear starts enabled; in the default layout this reattaches the same listener and sets
        // the enabled background.
        setClearEnabled(this, true);
        // Logged once per creation, before onResume has refreshed the tracker.
        logCleanSpaceAction(this, "entered");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sizes are read again after refresh on every resume, so returning to the screen shows
        // updated values.
        this.cacheSizeTracker.refresh();
        long photoSize = this.cacheSizeTracker.getPhotoCacheSize();
        long videoSize = this.cacheSizeTracker.getVideoCacheSize();
        long otherSize = this.cacheSizeTracker.getOtherCacheSize();
        // Clear All shows the sum and is not indented. For example, 3,000,000 + 5,000,000 +
        // 2,000,000 = 10,000,000 bytes, which is about 9.54 MB and displays as "9.5MB". The three
        // cache rows are indented.
        this.clearAllCheckbox.bind(StringLocalizer.localize("Clear All"), (photoSize + videoSize) + otherSize, false, this.useAlternateLayout);
        this.photoCacheCheckbox.bind(StringLocalizer.localize("Photo cache"), photoSize, true, this.useAlternateLayout);
        this.videoCacheCheckbox.bind(StringLocalizer.localize("Video cache"), videoSize, true, this.useAlternateLayout);
        this.otherCacheCheckbox.bind(StringLocalizer.localize("Other cache"), otherSize, true, this.useAlternateLayout);
        // The accounts row is set up by hand instead of through bind: no size, an extra note, and
        // its own click listener.
        ClearStorageCheckbox clearStorageCheckbox = this.accountsCheckbox;
        // The style has to be set before inflateIfNeeded, because inflation happens only once.
        clearStorageCheckbox.alternateStyle = this.useAlternateLayout;
        ClearStorageCheckbox.inflateIfNeeded(clearStorageCheckbox);
        clearStorageCheckbox.labelView.setText(StringLocalizer.localize("Accounts and settings"));
        if (!clearStorageCheckbox.alternateStyle) {
            // Only the default style changes the label color and adds top padding of 10 times the
            // density multiplier, 20 px at 2.0.
            clearStorageCheckbox.labelView.setTextColor(clearStorageCheckbox.getResources().getColor(2130968592));
            clearStorageCheckbox.labelView.setPadding(0, (int) (AndroidDeviceUtil.getDensityMultiplier() * 10.0d), 0, 0);
        }
        clearStorageCheckbox.sizeView.setVisibility(View.GONE);
        TextView textView = (TextView) clearStorageCheckbox.findViewById(2131165330);
        textView.setText(StringLocalizer.localize("Not recommended"));
        textView.setVisibility(View.VISIBLE);
        // Clicks go to SettingsCheckboxClickListener instead of the CheckboxClickListener that
        // bind installs on the other rows.
        clearStorageCheckbox.setOnClickListener(new SettingsCheckboxClickListener(clearStorageCheckbox));
        // Unchecked on every resume; setChecked does not notify the row's listeners, so
        // AccountsCheckboxListener is not called here.
        clearStorageCheckbox.setChecked(false);
        ClearStorageCheckbox.updateCheckboxBackground(clearStorageCheckbox);
        if (shouldUseMediumFont()) {
            // Only the clear-all label gets the medium font, and only when shouldUseMediumFont
            // allows it.
            this.clearAllCheckbox.setLabelTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }
}
