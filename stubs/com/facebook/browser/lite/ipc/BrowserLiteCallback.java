// Stands in for the in-app browser library's IPC callback interface (the calls the browser makes
// into the app), with the methods the app implements.
package com.facebook.browser.lite.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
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

    // Stands in for the in-app browser library's binder base of BrowserLiteCallback. This stand-in
    // serves callers in the same process: asInterface returns the local implementation.
    public abstract static class Stub extends Binder implements BrowserLiteCallback {
        public static final String DESCRIPTOR = "com.facebook.browser.lite.ipc.BrowserLiteCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static BrowserLiteCallback asInterface(IBinder binder) {
            // A binder from another process has no local interface, so this stub returns null for
            // it, where an AIDL-generated Stub would wrap it in a proxy.
            return binder == null ? null : (BrowserLiteCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
