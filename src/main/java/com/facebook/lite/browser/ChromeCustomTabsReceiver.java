/*
 * Pairs a factory for PendingIntents aimed at this receiver with the receiver that acts on them;
 * both sides agree on the extras "req" and "url". Request type 1 shares the URL through
 * MainActivity with ACTION_SEND, 2 does the same with a custom send-as-message action, 3 hands it
 * to AppContext.openUrl, and anything else is logged and dropped.
 */
package com.facebook.lite.browser;

import X.AppContextProvider;
import X.AppContext;
import X.CrashReporter;
import X.DebugLog;
import shared.LaunchPreparer;
import shared.PendingIntentBuilder;
import shared.ProcessIntentHelper;
import shared.RequestTypeValidator;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.lite.MainActivity;

public class ChromeCustomTabsReceiver extends BroadcastReceiver {
    /**
     * requestCode goes both into the "req" extra, which onReceive switches on, and to the builder
     * together with FLAG_UPDATE_CURRENT.
     */
    public static PendingIntent createPendingIntent(Context context, Uri uri, int requestCode) {
        Context applicationContext = context.getApplicationContext();
        Intent intent = new Intent(applicationContext, ChromeCustomTabsReceiver.class);
        intent.putExtra("req", requestCode);
        intent.putExtra("url", uri.toString());
        // Clearing the selector leaves the explicit receiver component as the only thing that
        // resolves the intent.
        intent.setSelector(null);
        PendingIntentBuilder builder = new PendingIntentBuilder();
        builder.setClassLoader(intent, applicationContext.getClassLoader());
        return builder.build(applicationContext, requestCode, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action;
        String stringExtra = intent.getStringExtra("url");
        // A missing "req" reads as -1, and an empty or missing "url" stops everything before the
        // type is looked at.
        int intExtra = intent.getIntExtra("req", -1);
        if (TextUtils.isEmpty(stringExtra)) {
            DebugLog.w("ChromeCustomTabsReceiver", "Got empty url");
            return;
        }
        if (intExtra == 1) {
            action = "android.intent.action.SEND";
        } else if (intExtra == 2) {
            action = "com.facebook.lite.intent.action.SEND_AS_MESSAGE";
        } else if (intExtra == 3) {
            AppContext.openUrl(stringExtra, false, false);
            return;
        } else {
            // Unknown types never launch anything; a CrashReporter warning with code 424 is sent
            // only when RequestTypeValidator accepts the value.
            DebugLog.w("ChromeCustomTabsReceiver", "Warning - got unknown requestType %d.", intExtra);
            if (RequestTypeValidator.isValid(intExtra)) {
                CrashReporter.INSTANCE.reportWarning((short) 3, (short) 424, "Invalid ReqType");
                return;
            }
            return;
        }
        Context context2 = AppContextProvider.get();
        LaunchPreparer.prepare();
        Intent intent2 = new Intent(context2, MainActivity.class);
        intent2.setType("text/plain");
        intent2.setAction(action);
        intent2.putExtra("android.intent.extra.TEXT", stringExtra);
        // NEW_TASK is needed because the broadcast receiver's context is not an activity.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ProcessIntentHelper.startActivity(intent2, context);
    }
}
