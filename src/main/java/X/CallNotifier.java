/*
 * Posts and cancels the notification for a ringing call. builder creates the high-importance
 * channel on API 26 and later, where a builder needs a channel id, and uses the app icon. show
 * sets the caller title, call category and ongoing flag, and a tap opens RTCIncomingCallActivity
 * with the call context. show and cancel share the tag and id 0, so cancel removes exactly what
 * show posted, and a second show replaces the first.
 */
package X;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.facebook.lite.webviewrtc.IncomingCallContext;
import com.facebook.lite.webviewrtc.RTCIncomingCallActivity;

/** The ongoing notification of a ringing call, which reopens its screen. */
public final class CallNotifier {
    public static final String TAG = "rtc_incoming_call";
    private static final String CHANNEL = "rtc_calls";

    public static Notification.Builder builder(Context context) {
        Notification.Builder builder;
        // Creating a channel again with an existing id does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService("notification")).createNotificationChannel(
                    new NotificationChannel(CHANNEL, StringLocalizer.localize("Calls"), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(context.getApplicationInfo().icon);
    }

    public static void show(Activity activity, IncomingCallContext context) {
        // NEW_TASK lets the screen start from the notification, outside any task of the app.
        Intent open = new Intent(activity, RTCIncomingCallActivity.class).setAction("incoming_call_open")
                .putExtra("incoming_call_context", context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT swaps in the newest call context when a pending intent for the same
        // screen already exists.
        Notification notification = builder(activity).setContentTitle(RTCIncomingCallActivity.getCallTitle(context))
                .setCategory(Notification.CATEGORY_CALL).setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(activity, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
        ((NotificationManager) activity.getSystemService("notification")).notify(TAG, 0, notification);
    }

    public static void cancel(Context context) {
        ((NotificationManager) context.getSystemService("notification")).cancel(TAG, 0);
    }
}
