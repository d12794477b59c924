package com.facebook.lite.browser;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BrowserLiteCallbackService extends Service {
    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return new BrowserLiteCallbackService$BrowserLiteCallbackImpl(this);
    }
}
