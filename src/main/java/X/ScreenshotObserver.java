/*
 * A single content observer checks each changed media uri. When the image's display name contains
 * "screenshot", it sends a screenshot message carrying the uri to the current session's input
 * dispatcher.
 */
package X;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/** Watches new images for screenshots and tells the session of each one. */
public final class ScreenshotObserver extends ContentObserver {
    private static ScreenshotObserver instance;
    public final Context context;

    private ScreenshotObserver(Context context) {
        // Callbacks are posted to the main looper, so onChange and its query run on the main
        // thread.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    /**
     * Synchronized lazy creation gives one instance; the first caller's context is kept and later
     * ones are ignored.
     */
    public static synchronized ScreenshotObserver getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton keeps no activity alive.
            instance = new ScreenshotObserver(context.getApplicationContext());
        }
        return instance;
    }

    /** A new image whose name says it is a screenshot is reported. */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        MainClientSession client = AppContext.INSTANCE.client;
        // The session is read once; with no session or no uri, the change is dropped.
        if (uri == null || client == null) {
            return;
        }
        // A null cursor is allowed: try-with-resources skips close on null, and the check below
        // then returns quietly.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            // Lowercasing with Locale.ROOT lets a name such as Screenshot_1.png match whatever the
            // device locale is.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null
                    && cursor.getString(0).toLowerCase(Locale.ROOT).contains("screenshot")) {
                client.inputDispatcher.send(new InputDispatcher.Message("screenshot", uri.toString()));
            }
        }
    }
}
