/*
 * Builds the launch intent, picks an icon and pins a shortcut. It uses ShortcutManager from API 26
 * and the launcher install broadcast below that. Both paths carry the same intent, so a tap opens
 * MainActivity with ACTION_VIEW plus the shortcut_id and shortcut_options extras.
 */
package internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Base64;

import com.facebook.lite.MainActivity;

/**
 * Pins a home screen shortcut that opens MainActivity with the shortcut's id and options. The icon
 * is a Base64 image; without one, a square of the shortcut's color is used.
 */
public final class ShortcutCreator {
    private static final int ICON_SIZE = 192;

    public static void createShortcut(Context context, String id, String icon, String label, int color, int options) {
        Intent open = new Intent(context, MainActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("shortcut_id", id).putExtra("shortcut_options", options);
        Bitmap bitmap = null;
        // Base64.decode throws IllegalArgumentException on malformed input, which is swallowed.
        // decodeByteArray returns null for bytes that are not an image. Both cases fall through to
        // the color square.
        try {
            byte[] bytes = Base64.decode(icon, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException ignored) {
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
            // eraseColor fills every pixel with the ARGB value, so 0xFF0000FF gives an opaque blue
            // 192-pixel square.
            bitmap.eraseColor(color);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // An empty label falls back to the id, because the short label must not be empty.
            ShortcutInfo info = new ShortcutInfo.Builder(context, id).setShortLabel(label.isEmpty() ? id : label)
                    .setIcon(Icon.createWithBitmap(bitmap)).setIntent(open).build();
            // With a null callback, nothing reports back whether the pin was accepted.
            context.getSystemService(ShortcutManager.class).requestPinShortcut(info, null);
        } else {
            context.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, open).putExtra(Intent.EXTRA_SHORTCUT_NAME, label)
                    .putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap));
        }
    }
}
