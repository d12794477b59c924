/*
 * Follows a referrer from the install broadcast into preferences and then into the session at
 * launch. It then feeds new intents to the running main screen and reads what reaches the session.
 * Messages are taken from the session's input dispatcher with poll, which removes them, so each
 * read sees only what was queued since the last one.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import X.ActivityState;
import X.AppContext;
import X.InputDispatcher;
import X.IntentParser;
import X.MainClientSession;
import X.StringLocalizer;

import android.content.Intent;
import android.net.Uri;

import com.facebook.lite.appManager.AppManagerReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A referrer kept before the session is handed over at launch; a new intent is handled. */
@RunWith(RobolectricTestRunner.class)
public class MainIntentTest {
    @Test
    public void storedReferrerGoesToSessionAndNewIntentIsHandled() {
        new AppManagerReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("referrer", "utm=ad"));
        // The stored referrer gets lvb=true& in front of the received utm=ad.
        assertEquals("lvb=true&utm=ad", StringLocalizer.getString("referrer_data", null));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MainLaunchTest.launcher()).setup();
        MainClientSession client = AppContext.INSTANCE.client;
        // The launch removes the stored value and sends it on as a referrer message.
        assertNull(StringLocalizer.getString("referrer_data", null));
        assertTrue(sent(client).contains("referrer=[lvb=true&utm=ad, true]"));

        ActivityState state = controller.get().mActivityState;
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/p"))
                .putExtra("com.facebook.lite.SCREEN_CHANGE_DATA", new ScreenChangeDataParcelable(42));
        controller.newIntent(view);
        // The screen change data moves from the intent into the activity state: id 42 is read and
        // the extra is removed.
        assertEquals(42, state.screenChangeData.screenId);
        assertTrue(!view.hasExtra("com.facebook.lite.SCREEN_CHANGE_DATA"));
        assertTrue(state.handledNewIntent);
        // After a handled new intent the activity holds no intent, while the untyped launcher
        // intent in MainLaunchTest stays.
        assertNull(controller.get().getIntent());
        assertSame(IntentParser.VIEW, client.launchTracker.intentType);
        assertTrue(client.launchTracker.intentHandled);
        // The earlier sent call drained the launch messages, so the first message now is the view
        // intent's.
        assertTrue(sent(client).get(0).startsWith("intent=[1, https://example.com/p, "));

        // Shares reach the session with their text and streams; send as message has a type of its own.
        controller.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "see").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://m/0")));
        // Each poll takes the one message a share queued. Index 0 holds the share type and index 4
        // the stream URIs as strings: a plain send gives type 2 with its text, and send as message
        // gives type 3.
        Object[] text = (Object[]) client.inputDispatcher.poll().value;
        controller.newIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(List.of(Uri.parse("content://m/1")))));
        Object[] streams = (Object[]) client.inputDispatcher.poll().value;
        controller.newIntent(new Intent("com.facebook.lite.intent.action.SEND_AS_MESSAGE").putExtra(Intent.EXTRA_TEXT, "say"));
        Object[] message = (Object[]) client.inputDispatcher.poll().value;
        assertEquals(List.of(2, "see", List.of("content://m/0"), List.of("content://m/1"), 3, "say"),
                List.of(text[0], text[1], text[4], streams[4], message[0], message[1]));
    }

    static List<String> sent(MainClientSession client) {
        List<String> messages = new ArrayList<>();
        // Drains the queue, keeping each message's string form.
        for (InputDispatcher.Message m; (m = client.inputDispatcher.poll()) != null; ) {
            messages.add(m.toString());
        }
        return messages;
    }
}
