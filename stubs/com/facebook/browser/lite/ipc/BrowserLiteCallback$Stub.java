// Stands in for the in-app browser library's binder base of BrowserLiteCallback. This stand-in
// serves callers in the same process: asInterface returns the local implementation.
package com.facebook.browser.lite.ipc;

import android.os.Binder;
import android.os.IBinder;

public abstract class BrowserLiteCallback$Stub extends Binder implements BrowserLiteCallback {
    public static final String DESCRIPTOR = "com.facebook.browser.lite.ipc.BrowserLiteCallback";

    public BrowserLiteCallback$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static BrowserLiteCallback asInterface(IBinder binder) {
        return binder == null ? null : (BrowserLiteCallback) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
