/*
 * Starts an ACTION_VIEW activity for the parsed URL.
 */
package X;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a link with whatever app on the device handles it. */
public final class LinkOpener {
    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
