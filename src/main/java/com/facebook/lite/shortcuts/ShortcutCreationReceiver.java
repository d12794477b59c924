/*
 * Handles a broadcast asking for a shortcut: when the intent carries a bundle whose shortcut_type
 * is 1, the bundle's icon, label, color and options go with the id to
 * ShortcutCreator.createShortcut. In every case, including a missing bundle or another type, an
 * analytics event tagged with the id is logged.
 */
package com.facebook.lite.shortcuts;

import X.CodedAnalyticsEvent;
import X.EventFactory;
import X.EventLogger;
import internal.ShortcutCreator;
import internal.ShortcutEventHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ShortcutCreationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing id falls back to -1, which still reaches the logged event and, for a type-1
        // bundle, is passed on as the string "-1".
        int intExtra = intent.getIntExtra("shortcut_id", -1);
        Bundle bundleExtra = intent.getBundleExtra("shortcut_bundle");
        if (!(bundleExtra == null || bundleExtra.getInt("shortcut_type") != 1)) {
            String string = bundleExtra.getString("shortcut_icon", "");
            String string2 = bundleExtra.getString("shortcut_label", "");
            int i = bundleExtra.getInt("shortcut_color");
            ShortcutCreator.createShortcut(context, String.valueOf(intExtra), string, string2, i, bundleExtra.getInt("shortcut_options"));
        }
        CodedAnalyticsEvent event = EventFactory.create(261);
        ShortcutEventHelper.setShortcutId(intExtra, event);
        EventLogger.log(event);
    }
}
