/*
 * A SurfaceView that registers itself as its own holder callback. When the surface is created it
 * sets surfaceReady and wakes every thread waiting on surfaceLock. Size changes and destruction do
 * nothing, so the flag is never cleared once set.
 */
package com.facebook.lite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DummySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    // Set once the surface has been created; waiters are woken through surfaceLock.
    public volatile boolean surfaceReady;
    public final Object surfaceLock = new Object();

    public DummySurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DummySurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Object object = this.surfaceLock;
        // The flag is set inside the lock before notifyAll, so a waiter that checks surfaceReady
        // under the same lock cannot miss the wakeup.
        synchronized (object) {
            this.surfaceReady = true;
            object.notifyAll();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
