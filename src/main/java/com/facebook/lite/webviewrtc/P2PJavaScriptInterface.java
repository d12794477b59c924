package com.facebook.lite.webviewrtc;

import X.ExceptionReporter;
import X.LogInitializer;
import X.ReadyMessageTask;
import X.RenderEventBus;

import android.webkit.JavascriptInterface;

import java.io.IOException;

public class P2PJavaScriptInterface {
    /**
     * WebView calls this from page script on a background thread, not the UI thread. str2 is the
     * nonce.
     */
    @JavascriptInterface
    public void notifyOnReadyToAcceptMessages(String str, String str2) {
        // A null or non-integer nonce is reported and dropped, and no task is posted.
        if (str2 == null) {
            LogInitializer.initializeLogging();
            ExceptionReporter.report(new IOException("Received nonce=null from WebView"));
            return;
        }
        int parseInt;
        try {
            parseInt = Integer.parseInt(str2);
        } catch (NumberFormatException e) {
            LogInitializer.initializeLogging();
            ExceptionReporter.report(e);
            return;
        }
        LogInitializer.initializeLogging();
        RenderEventBus.INSTANCE.post(new ReadyMessageTask(this, str, parseInt));
    }
}
