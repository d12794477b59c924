/*
 * Drives a call screen through FIRST, SECOND and THIRD. restore builds the webview holder and then
 * does one of three things: it resumes a saved state, starts RTCService when overlays may be
 * drawn, or opens the overlay grant screen. beforeServiceBind moves to THIRD and starts the
 * service; the connection callback fills service, which setForeground and release use. release
 * unbinds only when serviceBound is set, and clears the static weak reference only when it points
 * here.
 */
package X;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.facebook.lite.webviewholder.WebviewCustomViewHolder;
import com.facebook.lite.webviewholder.WebviewFullScreenCustomViewHolder;
import com.facebook.lite.webviewrtc.RTCService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the call screen: its state (FIRST preinit, SECOND asking for the overlay grant, THIRD
 * running), the overlay ask and the bond to RTCService, which carries the call.
 */
public final class CallController {
    /**
     * Weak, so holding it does not keep a destroyed screen's controller alive; release resets it
     * only while it still points to this controller.
     */
    public static WeakReference<CallController> callActivity = new WeakReference<>(null);

    public final Activity activity;
    public Integer state = CallTypeConstants.FIRST;
    public boolean overlayGranted;
    /**
     * release unbinds only while this is true.
     */
    public boolean serviceBound;
    public RTCService service;
    public WebviewCustomViewHolder webviewHolder;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Assumes a local bind: a binder of another kind throws ClassCastException here.
            service = ((RTCService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared on a disconnect, so isServiceConnected and setForeground see no service.
            service = null;
        }
    };

    public CallController(Activity activity) {
        this.activity = activity;
    }

    public static boolean isServiceConnected(CallController controller) {
        return controller.service != null;
    }

    /** Starts RTCService with the screen's call extras, so the bind without auto-create reaches it. */
    public static void beforeServiceBind(CallController controller) {
        controller.state = CallTypeConstants.THIRD;
        Activity activity = controller.activity;
        // The service intent carries every extra of the intent that launched the screen.
        activity.startService(new Intent(activity, RTCService.class).putExtras(activity.getIntent()));
    }

    public static void afterServiceBind(CallController controller) {
        Map<String, String> map = new HashMap<>();
        // Logs whether a bind is in place, as the string true or false.
        map.put("service_bound", String.valueOf(controller.serviceBound));
        RtcEventLogger.log("rtc_activity_rebind_service", map);
    }

    /**
     * Shows the screen's webview holder and takes the state saved by onSaveInstanceState. A fresh
     * screen starts the call when the overlay may be drawn, and asks for the grant otherwise.
     */
    public void restore(Bundle bundle) {
        webviewHolder = new WebviewFullScreenCustomViewHolder(activity);
        activity.setContentView(webviewHolder);
        // A null bundle or a missing key reads as null, which matches neither saved state and so
        // counts as a fresh screen.
        String saved = bundle == null ? null : bundle.getString("state_call_state");
        if ("RUNNING".equals(saved)) {
            state = CallTypeConstants.THIRD;
        } else if ("DURING_ASK_FOR_OVERLAY".equals(saved)) {
            // The result of the ask (request 232) is delivered to the recreated screen.
            state = CallTypeConstants.SECOND;
        } else if (Settings.canDrawOverlays(activity)) {
            overlayGranted = true;
            beforeServiceBind(this);
        } else {
            state = CallTypeConstants.SECOND;
            // The package URI points the settings screen at this app.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), 232);
        }
    }

    /** The service runs in the foreground while the screen is away, so the call goes on. */
    public void setForeground(boolean foreground) {
        // Does nothing before the connection arrives or after a disconnect.
        if (service != null) {
            service.runInForeground(foreground);
        }
    }

    public void release() {
        if (serviceBound) {
            activity.unbindService(serviceConnection);
            // Reset so that a second release does not unbind again, which the platform would
            // reject.
            serviceBound = false;
        }
        service = null;
        if (callActivity.get() == this) {
            callActivity = new WeakReference<>(null);
        }
        // A finished screen ends the call; a screen destroyed to be recreated keeps it.
        if (activity.isFinishing()) {
            activity.stopService(new Intent(activity, RTCService.class));
        }
    }
}
