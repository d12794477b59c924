/*
 * Tests that ShortcutCreationReceiver pins a shortcut only for shortcut_type 1, labelled from the
 * bundle and with the intent's id, and that every receive logs coded event 261 with the shortcut
 * id. Each receive is checked through the ShortcutManager's pinned list and the last pending
 * event.
 */
package com.facebook.lite.shortcuts;

import static org.junit.Assert.*;

import X.CodedAnalyticsEvent;
import X.EventLogger;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutCreationReceiverTest {
    @Test
    public void typeOneCreatesTheShortcutAndEveryReceiveLogs() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putInt("shortcut_type", 1);
        bundle.putString("shortcut_label", "Groups");
        new ShortcutCreationReceiver().onReceive(app, new Intent().putExtra("shortcut_id", 7).putExtra("shortcut_bundle", bundle));
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // The int extra 7 becomes the string id "7".
        assertEquals("7", pinned.get(0).getId());
        assertEquals("Groups", pinned.get(0).getShortLabel());
        CodedAnalyticsEvent event = (CodedAnalyticsEvent) EventLogger.INSTANCE.pending.getLast();
        assertEquals(261, event.code);
        assertEquals(List.of(7), event.values);

        // The same bundle is reused with type 2, and the intent has no shortcut_id.
        bundle.putInt("shortcut_type", 2);
        new ShortcutCreationReceiver().onReceive(app, new Intent().putExtra("shortcut_bundle", bundle));
        // Type 2 pins nothing new, and with the id missing the event logs -1.
        assertEquals(1, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
        assertEquals(List.of(-1), ((CodedAnalyticsEvent) EventLogger.INSTANCE.pending.getLast()).values);
    }
}
