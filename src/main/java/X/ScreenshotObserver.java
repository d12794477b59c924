package X;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/** Watches new images for screenshots and tells the session of each one. */
public final class ScreenshotObserver extends ContentObserver {
    private static ScreenshotObserver instance;
    public final Context context;

    private ScreenshotObserver(Context context) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    public static synchronized ScreenshotObserver getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenshotObserver(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        MainClientSession client = AppContext.INSTANCE.client;
        if (uri != null && uri.toString().toLowerCase(java.util.Locale.ROOT).contains("screenshot") && client != null) {
            client.inputDispatcher.send(new InputDispatcher.Message("screenshot", uri.toString()));
        }
    }
}
