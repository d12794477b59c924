/*
 * Sends two web commands, an address and then an HTML string, and checks the two inline web views
 * added in that order to the current page view. It covers how each loads and which header, user
 * agent, JavaScript setting and custom view holder each gets.
 */
package com.facebook.lite.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;

import X.StandInServer;

import com.facebook.lite.MainActivity;
import com.facebook.lite.MainScreen;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** On the main screen: the server's web views show in the page, loading an address or data. */
@RunWith(RobolectricTestRunner.class)
public class FbInlineWebViewLaunchTest {
    @Test
    public void webCommandLoadsTheUrlWithAgentAndHeadersOrTheData() throws Exception {
        StandInServer server = MainScreen.server();
        MainActivity activity = MainScreen.launch();
        // Gatekeeper 2367 is committed before the commands are sent, so their handling sees it as
        // true.
        activity.getSharedPreferences("gatekeepers", Context.MODE_PRIVATE).edit().putString("2367", "true").commit();
        server.send("web http://127.0.0.1/page");
        server.send("web <p>hi</p>");
        // The commands are handled after send returns, so the test polls until both children
        // exist. Child 0 is the address view and child 1 the data view, in the order sent.
        MainScreen.await(() -> activity.getActivityDelegate().getCurrentView() instanceof ViewGroup
                && ((ViewGroup) activity.getActivityDelegate().getCurrentView()).getChildCount() == 2);
        ViewGroup page = (ViewGroup) activity.getActivityDelegate().getCurrentView();
        FbInlineWebView view = (FbInlineWebView) page.getChildAt(0);
        ShadowWebView web = shadowOf(view);
        assertTrue(view.isShown());
        assertEquals("http://127.0.0.1/page", web.getLastLoadedUrl());
        // The address view never went through loadData, so its last load data stays null.
        assertNull(web.getLastLoadData());
        // Locale.toString separates language and country with an underscore, as in en_US, so the
        // expected header is the hyphenated form en-US.
        assertEquals(Locale.getDefault().toString().replace("_", "-"), web.getLastAdditionalHttpHeaders().get("Accept-Language"));
        // The agent must be the view's userAgent, a space, then the package name and a slash;
        // whatever follows the slash is not checked.
        assertTrue(view.getSettings().getUserAgentString().startsWith(view.userAgent + " " + activity.getPackageName() + "/"));
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertSame(activity.getWebviewCustomViewHolder(), view.getWebviewCustomViewHolder());

        ShadowWebView data = shadowOf((FbInlineWebView) page.getChildAt(1));
        assertNull(data.getLastLoadedUrl());
        // The HTML goes through loadDataWithBaseURL rather than loadUrl, with the mime type
        // text/html.
        assertEquals("<p>hi</p>", data.getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", data.getLastLoadDataWithBaseURL().mimeType);
        // Closing the listening socket makes accept fail, which ends the server's accept thread.
        server.close();
    }
}
