/*
 * A bound-only service: every bind returns the same plain Binder, which offers no methods. Holding
 * the binding is its only use.
 */
package com.facebook.lite;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** Bound by the main screen so the process keeps foreground priority while the binding lasts. */
public class ForegroundService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
