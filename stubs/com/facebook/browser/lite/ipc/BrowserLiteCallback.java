// Stands in for the in-app browser library's IPC callback interface (the calls the browser makes
// into the app), with the methods the app implements.
package com.facebook.browser.lite.ipc;

import android.os.Bundle;
import android.os.IInterface;

import com.facebook.iabeventlogging.model.IABEvent;

import java.util.List;
import java.util.Map;

public interface BrowserLiteCallback extends IInterface {
    List getEmptyList();

    PrefetchCacheEntry getPrefetchCacheEntry(String url);

    String rewriteUrl(String url);

    void onOpenUrl(String url, String referrer, Map headers, Bundle extras);

    void logIabEvent(IABEvent event, Bundle extras);

    void onSessionStart(String sessionId, boolean restored);

    void onSessionEnd(String sessionId, Bundle extras);

    void handleUserAction(Map action, Bundle extras);

    void cancelPrefetches(long[] ids);
}
