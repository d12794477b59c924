/*
 * A service that hands its own instance to binders through LocalBinder and keeps the latest
 * incoming call context from start commands. It switches foreground mode on and off, showing an
 * ongoing notification while in the foreground.
 */
package com.facebook.lite.webviewrtc;

import X.CallNotifier;
import X.StringLocalizer;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.facebook.lite.rtc.RTCActivity;

/**
 * Carries a call for the call screen, which binds it. While the screen is away the service runs
 * in the foreground with an ongoing notification that leads back to the screen.
 */
public class RTCService extends Service {
    /**
     * The id is fixed, so each startForeground replaces the same notification instead of adding a
     * new one.
     */
    public static final int NOTIFICATION_ID = 232;

    public final class LocalBinder extends Binder {
        public RTCService getService() {
            return RTCService.this;
        }
    }

    /**
     * LocalBinder returns this instance directly, so only clients in the same process can use it.
     */
    private final IBinder binder = new LocalBinder();
    public IncomingCallContext callContext;
    public boolean inForeground;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without the extra, or with a null intent, keeps the previous call context
        // unchanged.
        if (intent != null && intent.hasExtra("incoming_call_context")) {
            callContext = intent.getParcelableExtra("incoming_call_context");
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed unless a new start arrives.
        return START_NOT_STICKY;
    }

    public void runInForeground(boolean foreground) {
        inForeground = foreground;
        if (!foreground) {
            // Passing true also removes the notification that was shown while in the foreground.
            stopForeground(true);
            return;
        }
        // NEW_TASK lets the service start an activity, and SINGLE_TOP reuses the call screen if it
        // is already on top instead of stacking another.
        Intent open = new Intent(this, RTCActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Without a call context, the title falls back to the localized text "Call in progress".
        String title = callContext == null ? StringLocalizer.localize("Call in progress") : RTCIncomingCallActivity.getCallTitle(callContext);
        startForeground(NOTIFICATION_ID, CallNotifier.builder(this).setContentTitle(title).setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE)).build());
    }
}
