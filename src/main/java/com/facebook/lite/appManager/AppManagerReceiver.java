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
        String stringExtra = intent.getStringExtra("referrer");
        if (!TextUtils.isEmpty(stringExtra)) {
            String replaceFirst = new StringBuilder("lvb=true&").append(stringExtra).toString();
            if (AppContext.INSTANCE.session == null) {
                StringLocalizer.putString("referrer_data", replaceFirst);
            } else if (GateKeeper.getLong(1602, 0L) == 0L) {
                AppContext.INSTANCE.session.handleReferrer(replaceFirst, false);
            }
        }
    }
}
