/*
 * Receives page-ready notifications from WebView script and posts them as a ReadyMessageTask on
 * RenderEventBus, carrying the page id and numeric nonce.
 */
package com.facebook.lite.webviewrtc;

import X.ExceptionReporter;
import X.LogInitializer;
import X.ReadyMessageTask;
import X.RenderEventBus;

import android.webkit.JavascriptInterface;

import java.io.IOException;

public class P2PJavaScriptInterface {
    /**
     * WebView calls this from page script on a background thread, not the UI thread.
     */
    @JavascriptInterface
    public void notifyOnReadyToAcceptMessages(String pageId, String nonce) {
        if (nonce == null) {
            LogInitializer.initializeLogging();
            ExceptionReporter.report(new IOException("Received nonce=null from WebView"));
            return;
        }
        int nonceValue;
        try {
            // The nonce must be a plain decimal int: "42" posts 42, while "abc" or " 42" is
            // reported and nothing is posted.
            nonceValue = Integer.parseInt(nonce);
        } catch (NumberFormatException e) {
            LogInitializer.initializeLogging();
            ExceptionReporter.report(e);
            return;
        }
        LogInitializer.initializeLogging();
        RenderEventBus.INSTANCE.post(new ReadyMessageTask(this, pageId, nonceValue));
    }
}
