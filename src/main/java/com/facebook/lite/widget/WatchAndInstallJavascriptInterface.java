/*
 * Bridges a page's JavaScript install call to the listener. Such calls arrive on a WebView
 * background thread, so install posts the call to the web view's queue, which runs it on the UI
 * thread.
 */
package com.facebook.lite.widget;

import android.webkit.JavascriptInterface;

/** Lets a watch-and-install page ask for its app to be installed; the request reaches the listener on the UI thread. */
public final class WatchAndInstallJavascriptInterface {
    public interface Listener {
        void onInstall(String appUrl);
    }

    public final Listener listener;
    public final FbInlineWebView webView;

    public WatchAndInstallJavascriptInterface(Listener listener, FbInlineWebView webView) {
        this.listener = listener;
        this.webView = webView;
    }

    @JavascriptInterface
    public void install(String appUrl) {
        webView.post(() -> listener.onInstall(appUrl));
    }
}
