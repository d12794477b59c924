/*
 * Turns a non-empty "referrer" broadcast extra into "lvb=true&"-prefixed data. The data is stored
 * under "referrer_data" while no session exists, and is otherwise handed to the live session.
 */
package com.facebook.lite.appManager;

import X.AppContext;
import X.GateKeeper;
import X.StringLocalizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class AppManagerReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (!TextUtils.isEmpty(referrer)) {
            String referrerData = "lvb=true&" + referrer;
            if (AppContext.INSTANCE.session == null) {
                StringLocalizer.putString("referrer_data", referrerData);
            } else if (GateKeeper.getLong(1602, 0L) == 0L) {
                AppContext.INSTANCE.session.handleReferrer(referrerData, false);
            }
        }
    }
}
