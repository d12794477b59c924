/*
 * An inline WebView configured from WebProps. applyProps copies flags into the view and its
 * ExtensionsState, installs the web and chrome clients, and extends the user agent. It also sets
 * full-size layout and gated settings, then loads either a URL, with an optional Accept-Language
 * header, or inline data. Touch handling uses the scroll and extension flags to decide whether
 * parent views may intercept touches. The back key walks page history when that is enabled. Each
 * call to the two-argument loadUrl first opens a domain read from settings, or logs an event when
 * none is stored.
 */
package com.facebook.lite.widget;

import X.GateKeeper;
import X.PerfMonitor;
import X.CrashReporter;
import X.StringChecks;
import X.BaseWebView;
import X.Scrollable;
import X.WebviewHolder;
import X.UserAgents;
import X.InlineWebViewClient;
import X.InlineChromeClient;
import X.LinkOpener;
import X.WebCallbacks;
import X.ExtensionsState;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.facebook.lite.components.web.WebProps;
import com.facebook.lite.webviewholder.WebviewCustomViewHolder;

import java.util.HashMap;
import java.util.Map;

public class FbInlineWebView extends BaseWebView implements Scrollable, WebviewHolder {
    public WebCallbacks callbacks;
    public WebviewCustomViewHolder customViewHolder;
    public boolean enabled = true;
    public boolean scrollable = false;
    public boolean loadingFlag = false;
    public boolean userClickedCurrentPage = false;
    public boolean shouldEnableBackButton = false;
    public final ExtensionsState watchAndMoreExtensions;
    /**
     * The WebView's default user agent, captured at construction; applyProps always appends to
     * this base, so repeated calls do not stack suffixes.
     */
    public String userAgent;

    public FbInlineWebView(Context context) {
        super(context);
        this.watchAndMoreExtensions = new ExtensionsState();
        this.userAgent = getSettings().getUserAgentString();
    }

    public FbInlineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.watchAndMoreExtensions = new ExtensionsState();
        this.userAgent = getSettings().getUserAgentString();
    }

    public FbInlineWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.watchAndMoreExtensions = new ExtensionsState();
        this.userAgent = getSettings().getUserAgentString();
    }

    // Shows the configured placeholder HTML, or a blank page when none is configured.
    public final void loadBlankPage() {
        String content = GateKeeper.instance.getString(2333);
        if (StringChecks.isEmpty(content)) {
            loadUrl("about:blank");
        } else {
            // The charset comes from the MIME type string, and a null encoding means the content
            // is not treated as base64.
            loadData(content, "text/html; charset=UTF-8", null);
        }
    }

    public final void applyProps(WebProps props) {
        Map<String, String> headers;
        this.callbacks = props.ownerCallback;
        this.scrollable = props.scrollable;
        // setEnabled is overridden to set only the field, so this re-enables touch handling in
        // onTouchEvent without changing the platform enabled state.
        setEnabled(true);
        this.shouldEnableBackButton = props.shouldEnableBackButton;
        this.watchAndMoreExtensions.preventScroll = props.preventScroll;
        this.watchAndMoreExtensions.watchAndInstall = props.watchAndInstall;
        this.watchAndMoreExtensions.extensionEnabled = props.extensionEnabled;
        this.watchAndMoreExtensions.extensionVisible = props.extensionVisible;
        // Either extension mode makes the view non-focusable here; onTouchEvent may later make it
        // focusable in touch mode once it is fully visible.
        if (this.watchAndMoreExtensions.preventScroll || this.watchAndMoreExtensions.watchAndInstall) {
            setFocusable(false);
        }
        if (this.watchAndMoreExtensions.watchAndInstall && props.installListener != null) {
            // The bridge is added only when the mode is on and a listener is given, and page
            // script sees it under the name WatchAndInstall.
            addJavascriptInterface(new WatchAndInstallJavascriptInterface(props.installListener, this), "WatchAndInstall");
        }
        this.loadingFlag = false;
        if (GateKeeper.getBoolean(2367, false)) {
            headers = new HashMap<>();
            // Underscores become hyphens to form a language tag, e.g. en_US becomes en-US; with
            // the gate off, headers stay null and no extra header is sent.
            headers.put("Accept-Language", PerfMonitor.INSTANCE.getLocale().replace("_", "-"));
        } else {
            headers = null;
        }
        WebSettings settings = getSettings();
        settings.setUserAgentString(new StringBuilder().append(this.userAgent).append(" ").append(UserAgents.build(getContext(), PerfMonitor.INSTANCE.getLocale())).toString());
        // getLayoutParams must be non-null here, so the view needs layout params before props are
        // applied.
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        setWebViewClient(new InlineWebViewClient(getContext(), props, this));
        setChromeClient(new InlineChromeClient(this, this, props));
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getSettings().setJavaScriptEnabled(true);
        if (GateKeeper.getBoolean(2147, false)) {
            getSettings().setDomStorageEnabled(true);
        }
        if (GateKeeper.getBoolean(2202, false)) {
            getSettings().setBuiltInZoomControls(true);
            getSettings().setUseWideViewPort(true);
            getSettings().setLoadWithOverviewMode(true);
            getSettings().setDisplayZoomControls(false);
        }
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so the SDK check guards the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && GateKeeper.getBoolean(2061, false)) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // A URL takes priority over data; with neither, nothing new is loaded. Data without a MIME
        // type is loaded as text/html.
        if (props.hasUrl) {
            loadUrl(props.url, headers);
        } else if (props.data != null) {
            loadDataWithBaseURL(props.baseUrl, props.data, props.mimeType == null ? "text/html" : props.mimeType, null, null);
        }
    }

    @Override
    public final boolean isScrolledDown(float factor) {
        // True whenever the content is scrolled down at all, e.g. scrollY 1 gives -1 < 0, while
        // scrollY 0 gives false.
        return -getScrollY() < 0;
    }

    public int getScrollOffset() {
        // The negated scroll position, so 120 pixels scrolled down gives -120.
        return -getScrollY();
    }

    public boolean getUserClickedCurrentPage() {
        return this.userClickedCurrentPage;
    }

    public ExtensionsState getWatchAndMoreExtensions() {
        return this.watchAndMoreExtensions;
    }

    @Override
    public WebviewCustomViewHolder getWebviewCustomViewHolder() {
        return this.customViewHolder;
    }

    @Override
    public final boolean isEnabled() {
        // Reports the field kept by setEnabled, not the platform enabled state.
        return this.enabled;
    }

    @Override
    public final void loadUrl(String url, Map<String, String> extraHeaders) {
        // Setting 1733 is read on every call; when it is empty a CrashReporter event is logged,
        // otherwise LinkOpener opens it, and in both cases the requested url then loads.
        String domain = PerfMonitor.INSTANCE.settings.store.getString(1733);
        if (TextUtils.isEmpty(domain)) {
            CrashReporter.INSTANCE.logEvent((short) 2, (short) 713);
        } else {
            LinkOpener.open(getContext(), domain);
        }
        super.loadUrl(url, extraHeaders);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when back handling is enabled and
        // there is history, otherwise default handling applies.
        if (this.shouldEnableBackButton && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // In extension modes, once vertical overscroll is clamped at the top, parents may
        // intercept touches again, so a pull past the top can reach the container.
        if ((this.watchAndMoreExtensions.preventScroll || this.watchAndMoreExtensions.watchAndInstall) && clampedY && scrollY == 0) {
            requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any press marks the page as user-clicked, even while the view
        // is disabled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.userClickedCurrentPage = true;
        }
        if (!isEnabled()) {
            // A disabled view consumes the event without passing it to the WebView.
            return true;
        }
        if (this.watchAndMoreExtensions.preventScroll || this.watchAndMoreExtensions.watchAndInstall) {
            Rect r = new Rect();
            boolean globalVisible = getGlobalVisibleRect(r);
            // The view takes focus and blocks parent interception only when it is fully visible
            // vertically; e.g. height 800 with a visible rect of 500 falls back to the scrollable
            // flag.
            if (globalVisible && getHeight() == r.height()) {
                setFocusableInTouchMode(true);
                requestFocus();
                requestDisallowInterceptTouchEvent(true);
            } else {
                requestDisallowInterceptTouchEvent(this.scrollable);
            }
        } else {
            requestDisallowInterceptTouchEvent(this.scrollable);
        }
        return super.onTouchEvent(event);
    }

    public void setCustomViewHolder(WebviewCustomViewHolder customViewHolder) {
        this.customViewHolder = customViewHolder;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setShouldEnableBackButton(boolean shouldEnableBackButton) {
        this.shouldEnableBackButton = shouldEnableBackButton;
    }

    public void setUserClickedCurrentPage(boolean userClickedCurrentPage) {
        // Cleared or set by callers; onTouchEvent also sets it on every press, even while the view
        // is disabled.
        this.userClickedCurrentPage = userClickedCurrentPage;
    }
}
