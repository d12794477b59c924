/*
 * A mutable bag of public fields with no logic. Defaults are Java's, so booleans start false and
 * strings start null.
 */
package com.facebook.lite.components.web;

import X.WebCallbacks;

import com.facebook.lite.widget.WatchAndInstallJavascriptInterface;

/** What an inline web view shows (a URL, or inline data) and how it behaves. */
public final class WebProps {
    public WebCallbacks ownerCallback;
    public WatchAndInstallJavascriptInterface.Listener installListener;
    /**
     * This flag is set apart from url, so it can disagree with whether url is null unless both are
     * set together.
     */
    public boolean hasUrl;
    public String url;
    public String data;
    public String mimeType;
    public String baseUrl;
    public boolean scrollable;
    public boolean shouldEnableBackButton;
    public boolean preventScroll;
    public boolean watchAndInstall;
    public boolean extensionEnabled;
    public boolean extensionVisible;
}
