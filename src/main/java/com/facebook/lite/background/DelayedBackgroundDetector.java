/*
 * Tracks whether the app is in the foreground or background from activity lifecycle callbacks,
 * using one lazily created instance registered on the application held by AppContextProvider. A
 * resume marks the app foregrounded and tells every BackgroundListener through onForeground. A
 * pause marks it backgrounded and posts a single BackgroundRunnable, built around this detector,
 * to run on the main looper five seconds later. Both callbacks do nothing in a process named
 * "browser", and both throw if the application has not been set yet.
 */
package com.facebook.lite.background;

import X.AppContextProvider;
import shared.BackgroundListener;
import shared.BackgroundRunnable;
import shared.ProcessUtils;
import X.Tracer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DelayedBackgroundDetector implements Application.ActivityLifecycleCallbacks {
    public static final Object instanceLock = new Object();
    public static DelayedBackgroundDetector instance = null;
    /**
     * Set when a pause posts the delayed runnable; while it stays true, further pauses post
     * nothing, so a pause at 0 s and another at 2 s still yield one run at 5 s.
     */
    public boolean delayPosted;
    public final Handler handler;
    public boolean inBackground = true;
    /**
     * Copy-on-write, so the dispatch loop in onActivityResumed iterates a snapshot and a listener
     * added meanwhile does not disturb it.
     */
    public final List listeners = new CopyOnWriteArrayList();
    /**
     * Null before any foreground dispatch; a resume dispatches only when this is null or TRUE and
     * then sets FALSE, so back-to-back resumes notify once unless something sets it to TRUE again.
     */
    public Boolean pendingForeground;

    public DelayedBackgroundDetector(Application application) {
        this.handler = new Handler(Looper.getMainLooper());
        application.registerActivityLifecycleCallbacks(this);
    }

    public static DelayedBackgroundDetector getInstance() {
        DelayedBackgroundDetector delayedBackgroundDetector;
        // Creation happens under the lock so only one instance ever registers lifecycle callbacks.
        synchronized (instanceLock) {
            delayedBackgroundDetector = instance;
            if (delayedBackgroundDetector == null) {
                Application application = AppContextProvider.application;
                if (application == null) {
                    throw new IllegalStateException("AppContext.set has not been invoked");
                }
                delayedBackgroundDetector = new DelayedBackgroundDetector(application);
                instance = delayedBackgroundDetector;
            }
        }
        return delayedBackgroundDetector;
    }

    /**
     * A listener already in the list is not added again, so it is notified once per dispatch.
     */
    public final void addListener(BackgroundListener backgroundListener) {
        List list = this.listeners;
        if (!list.contains(backgroundListener)) {
            list.add(backgroundListener);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        Application application = AppContextProvider.application;
        if (application == null) {
            throw new IllegalStateException("AppContext.set has not been invoked");
        }
        // Lower-casing with Locale.US keeps the comparison independent of the device language.
        if (!"browser".equals(ProcessUtils.getCurrentProcessName(application).toLowerCase(Locale.US))) {
            Tracer.flush();
            this.inBackground = false;
            if (this.pendingForeground == null || Boolean.TRUE.equals(this.pendingForeground)) {
                this.pendingForeground = Boolean.FALSE;
                for (BackgroundListener backgroundListener : (List<BackgroundListener>) this.listeners) {
                    backgroundListener.onForeground();
                }
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        Application application = AppContextProvider.application;
        if (application == null) {
            throw new IllegalStateException("AppContext.set has not been invoked");
        }
        if (!"browser".equals(ProcessUtils.getCurrentProcessName(application).toLowerCase(Locale.US))) {
            Tracer.flush();
            this.inBackground = true;
            if (!this.delayPosted) {
                this.delayPosted = true;
                this.handler.postDelayed(new BackgroundRunnable(this), 5000);
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
