/*
 * Unit tests of FbInlineWebView built directly on the test app, without the main screen:
 * applyProps with different WebProps, the back key, and loadBlankPage. setUp gives each test a
 * fresh view with 1×1 layout params and its ShadowWebView, and the assertions read that shadow's
 * recorded loads and go-back count.
 */
package com.facebook.lite.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.view.ViewGroup;

import X.ServicesTestEnv;

import com.facebook.lite.components.web.WebProps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FbInlineWebViewTest {
    private Application app;
    private FbInlineWebView view;
    private ShadowWebView web;

    @Before
    public void setUp() {
        app = ServicesTestEnv.app();
        view = new FbInlineWebView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        web = shadowOf(view);
    }

    @Test
    public void applyPropsWithoutUrlOrDataAddsTheAgentOnceAndWatchAndInstall() {
        // The agent is read before applyProps so the check below can show the suffix is added to
        // this base, not to an agent that already has it.
        String agent = view.getSettings().getUserAgentString();
        WebProps props = new WebProps();
        props.watchAndInstall = true;
        props.installListener = url -> {};
        view.applyProps(props);
        // The second call is what the once rule is tested on: appending again would put the
        // package name in the agent twice.
        view.applyProps(props);
        // Props with neither url nor data load nothing.
        assertNull(web.getLastLoadedUrl());
        assertNull(web.getLastLoadData());
        // The suffix is added to the saved base agent, once.
        String full = view.getSettings().getUserAgentString();
        assertTrue(full.startsWith(agent + " " + app.getPackageName() + "/"));
        // The first and last index are equal only when the package name and slash occur exactly
        // once, given the startsWith check above.
        assertEquals(full.lastIndexOf(app.getPackageName() + "/"), full.indexOf(app.getPackageName() + "/"));
        // With watchAndInstall and an install listener set, a JavaScript interface is registered
        // under the name WatchAndInstall.
        assertNotNull(web.getJavascriptInterface("WatchAndInstall"));
        assertFalse(view.isFocusable());
    }

    @Test
    public void backKeyGoesBackOnlyWithHistoryWhenEnabled() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.setCanGoBack(true);
        view.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // History is present, yet the back key calls no goBack before shouldEnableBackButton is
        // set.
        assertEquals(0, web.getGoBackInvocations());
        WebProps props = new WebProps();
        props.shouldEnableBackButton = true;
        view.applyProps(props);
        // With the flag on and history present, onKeyDown consumes the key by returning true and
        // calls goBack.
        assertTrue(view.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        web.setCanGoBack(false);
        view.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Without history the key adds no goBack, so the count stays at the one from before.
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void loadBlankPageShowsTheConfiguredPageOrBlank() {
        view.loadBlankPage();
        assertEquals("about:blank", web.getLastLoadedUrl());
        // Once gate 2333 holds an HTML string, loadBlankPage loads that string as data instead of
        // about:blank.
        ServicesTestEnv.gate(2333, "<b>wait</b>");
        view.loadBlankPage();
        assertEquals("<b>wait</b>", web.getLastLoadData().data);
    }

    @Test
    public void inlineDataLoadsAgainstItsBaseUrl() {
        WebProps props = new WebProps();
        props.data = "<a href=next>next</a>";
        props.baseUrl = "http://127.0.0.1/dir/";
        view.applyProps(props);
        assertEquals("http://127.0.0.1/dir/", web.getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<a href=next>next</a>", web.getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
    }
}
