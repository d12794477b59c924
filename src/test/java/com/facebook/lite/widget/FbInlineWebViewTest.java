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

import java.util.Locale;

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
    public void applyPropsSetsAgentHeadersAndLoadsTheUrl() {
        ServicesTestEnv.gate(2367, "true");
        String agent = view.getSettings().getUserAgentString();
        WebProps props = new WebProps();
        props.hasUrl = true;
        props.url = "http://127.0.0.1/page";
        props.data = "<p>unused</p>";
        props.watchAndInstall = true;
        props.installListener = url -> {};
        view.applyProps(props);
        view.applyProps(props);
        assertEquals(props.url, web.getLastLoadedUrl());
        assertNull(web.getLastLoadData());
        assertEquals(Locale.getDefault().toString().replace("_", "-"), web.getLastAdditionalHttpHeaders().get("Accept-Language"));
        // The suffix is added to the saved base agent, once.
        String full = view.getSettings().getUserAgentString();
        assertTrue(full.startsWith(agent + " " + app.getPackageName() + "/"));
        assertEquals(full.lastIndexOf(app.getPackageName() + "/"), full.indexOf(app.getPackageName() + "/"));
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertNotNull(web.getJavascriptInterface("WatchAndInstall"));
        assertFalse(view.isFocusable());
    }

    @Test
    public void applyPropsLoadsDataOrNothing() {
        view.applyProps(new WebProps());
        assertNull(web.getLastLoadedUrl());
        assertNull(web.getLastLoadData());
        WebProps props = new WebProps();
        props.data = "<p>hi</p>";
        view.applyProps(props);
        assertEquals("text/html", web.getLastLoadData().mimeType);
        assertNull(web.getLastAdditionalHttpHeaders());
    }

    @Test
    public void backKeyGoesBackOnlyWithHistoryWhenEnabled() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.setCanGoBack(true);
        view.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(0, web.getGoBackInvocations());
        WebProps props = new WebProps();
        props.shouldEnableBackButton = true;
        view.applyProps(props);
        assertTrue(view.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        web.setCanGoBack(false);
        view.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void loadBlankPageShowsTheConfiguredPageOrBlank() {
        view.loadBlankPage();
        assertEquals("about:blank", web.getLastLoadedUrl());
        ServicesTestEnv.gate(2333, "<b>wait</b>");
        view.loadBlankPage();
        assertEquals("<b>wait</b>", web.getLastLoadData().data);
    }
}
