/*
 * Tests the storage screen. It measures cache folders, shows their sizes, deletes the checked ones
 * and logs what it did. setUp points StringLocalizer at a fresh preference provider and writes
 * three cache files. The photo file is 3 MiB and the video file 1 MiB, while the file under "x" is
 * 0.5 MiB and counts as other cache. All rows start checked. The clear-all row and the three rows
 * keep each other in step, and the Clear button has a listener only while something is checked. An
 * accounts row needs a dialog confirmation before it can be checked.
 */
package com.facebook.lite.storagemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.AnalyticsLogger;
import X.AppContextProvider;
import X.EventLogger;
import X.PrefsProvider;
import X.StringLocalizer;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManageStorageActivityTest {
    Application app;
    File photo, video, other;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new AppContextProvider(app);
        // StringLocalizer must have its provider and package name before the activity reads
        // preferences or strings.
        StringLocalizer.prefsProvider = new PrefsProvider();
        StringLocalizer.packageName = "t";
        // 3 << 20 = 3145728 bytes (3 MiB), 1 << 20 = 1048576 bytes, and 1 << 19 = 524288 bytes
        // (0.5 MiB).
        photo = write("photos/a", 3 << 20);
        video = write("videos/b", 1 << 20);
        other = write("x/c", 1 << 19);
    }

    /**
     * Creates the parent folders under the cache dir, then writes a zero-filled file of exactly
     * size bytes.
     */
    File write(String name, int size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void showsRealSizesAndClearsCheckedCaches() {
        ManageStorageActivity activity = Robolectric.buildActivity(ManageStorageActivity.class).setup().get();
        assertEquals("Facebook Lite Storage", "" + ((TextView) activity.findViewById(2131165324)).getText());
        assertEquals("Clear Storage on Your Phone", "" + ((TextView) activity.findViewById(2131165332)).getText());
        // Sizes are shown in MiB with one decimal only when needed: 3145728 bytes gives "3MB", and
        // 524288 bytes gives "0.5MB".
        assertEquals("3MB", "" + activity.photoCacheCheckbox.sizeView.getText());
        assertEquals("1MB", "" + activity.videoCacheCheckbox.sizeView.getText());
        assertEquals("0.5MB", "" + activity.otherCacheCheckbox.sizeView.getText());
        assertEquals("4.5MB", "" + activity.clearAllCheckbox.sizeView.getText());
        AnalyticsLogger entered = (AnalyticsLogger) EventLogger.INSTANCE.pending.getLast();
        assertEquals("entered", entered.params.get("action"));
        // The entry event's total is 3 + 1 + 0.5 MiB = 9 << 19 = 4718592 bytes.
        assertEquals((long) (9 << 19), entered.params.get("cache_amount"));
        assertEquals((long) (1 << 20), ((Map) entered.params.get("sub_cache_sizes")).get("video"));

        activity.videoCacheCheckbox.performClick();
        // Unchecking one row also unchecks clear-all.
        assertFalse(activity.clearAllCheckbox.checked);
        activity.clearButton.performClick();
        assertFalse(photo.exists());
        assertTrue(video.exists());
        assertFalse(other.exists());
        AnalyticsLogger event = (AnalyticsLogger) EventLogger.INSTANCE.pending.getLast();
        assertEquals("fb_lite_clean_space_action", event.name);
        assertEquals("clear", event.params.get("action"));
        // With video unchecked, photo (6 << 19) plus other (1 << 19) gives 7 << 19 = 3670016 bytes
        // cleaned. After that the screen finishes.
        assertEquals((long) (7 << 19), event.params.get("cache_cleaned"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearAllDrivesRowsAndNothingCheckedDisablesClear() {
        ManageStorageActivity activity = Robolectric.buildActivity(ManageStorageActivity.class).setup().get();
        // Clicking the checked clear-all row unchecks every row with it.
        activity.clearAllCheckbox.performClick();
        assertFalse(activity.photoCacheCheckbox.checked || activity.videoCacheCheckbox.checked || activity.otherCacheCheckbox.checked);
        // With nothing checked the Clear button has no listener, so the click below deletes
        // nothing.
        assertNull(shadowOf(activity.clearButton).getOnClickListener());
        activity.clearButton.performClick();
        assertTrue(photo.exists());
        activity.photoCacheCheckbox.performClick();
        assertNotNull(shadowOf(activity.clearButton).getOnClickListener());
        activity.videoCacheCheckbox.performClick();
        activity.otherCacheCheckbox.performClick();
        // Checking all three rows by hand also checks clear-all.
        assertTrue(activity.clearAllCheckbox.checked);
        activity.findViewById(2131165325).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountsRowAsksFirstAndConfirmedClearEmptiesSettings() {
        StringLocalizer.prefs().edit().putLong("logged_in_user_id", 5).commit();
        ManageStorageActivity activity = Robolectric.buildActivity(ManageStorageActivity.class).setup().get();
        activity.accountsCheckbox.performClick();
        // The first click only opens a confirmation dialog and does not check the row.
        assertFalse(activity.accountsCheckbox.checked);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.accountsCheckbox.checked);
        activity.accountsCheckbox.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming takes effect through the main looper, so the looper must be idled before the
        // row reads as checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.accountsCheckbox.checked);
        activity.clearButton.performClick();
        // Clearing with accounts checked resets the stored logged-in user id to 0.
        assertEquals(0L, StringLocalizer.getLoggedInUserId());
    }
}
