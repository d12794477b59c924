/*
 * Robolectric tests under a plain Application. The first checks which intents IntentParser gives a
 * type. The second drives AppContext.initializeProcessForced with the session-init request on and
 * off, after setting the globals that AppContext, AppContextProvider and StringLocalizer read.
 */
package X;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the main screen's launch rests on: intent types and the background session preload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainScreenRulesTest {
    @Test
    public void onlyViewWithDataAndSendIntentsAreTyped() {
        // Null, launcher MAIN and data-less VIEW intents all give NONE. Only VIEW with a URI gives
        // VIEW, and SEND_MULTIPLE gives SEND.
        assertSame(CallTypeConstants.NONE, new IntentParser(null, null).intentType);
        assertSame(CallTypeConstants.NONE, new IntentParser(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER), null).intentType);
        assertSame(CallTypeConstants.NONE, new IntentParser(new Intent(Intent.ACTION_VIEW), null).intentType);
        assertSame(IntentParser.VIEW, new IntentParser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://e.com")), null).intentType);
        assertSame(IntentParser.SEND, new IntentParser(new Intent(Intent.ACTION_SEND_MULTIPLE), null).intentType);
    }

    @Test
    public void backgroundInitPreloadsOnceAndNotAfterTheScreenAsked() {
        AppContext app = AppContext.INSTANCE;
        app.context = RuntimeEnvironment.getApplication();
        new AppContextProvider(RuntimeEnvironment.getApplication());
        StringLocalizer.prefsProvider = new PrefsProvider();
        StringLocalizer.packageName = "t";
        SessionInitState init = SessionInitState.INSTANCE;
        // With initRequested true, forced init must leave mainClient null and not preload a
        // session.
        init.initRequested = true;
        app.initializeProcessForced();
        assertNull(app.mainClient);

        init.initRequested = false;
        // Once the flag is cleared, the first call creates mainClient and sets preloaded; a
        // further call keeps the same object.
        app.initializeProcessForced();
        MainClientSession preloaded = app.mainClient;
        assertNotNull(preloaded);
        assertTrue(init.preloaded);
        app.initializeProcessForced();
        assertSame(preloaded, app.mainClient);
    }
}
