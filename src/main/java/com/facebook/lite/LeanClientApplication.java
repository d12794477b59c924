/*
 * An Application subclass that timestamps its creation with nanoTime and forwards onCreate and
 * onTrimMemory to a ClientApplication it owns.
 */
package com.facebook.lite;

import android.app.Application;

/** The manifest's Application: records its start times and hands its lifecycle to ClientApplication. */
public class LeanClientApplication extends Application {
    public static Long sLeanClientApplicationPreVerifyTime;
    public static Long sLeanClientApplicationPostVerifyTime;
    private ClientApplication mClientApplication;

    @Override
    public void onCreate() {
        sLeanClientApplicationPreVerifyTime = System.nanoTime();
        super.onCreate();
        mClientApplication = new ClientApplication(this);
        // The second timestamp is taken before ClientApplication.onCreate runs, so the two times
        // bracket only the super call and the construction.
        sLeanClientApplicationPostVerifyTime = System.nanoTime();
        mClientApplication.onCreate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The delegate is set in onCreate, which the platform calls before any trim callback, so
        // it is never null here.
        mClientApplication.onTrimMemory(level);
    }
}
