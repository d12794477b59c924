// Stands in for the app state logger library's core class (not available here), holding only its
// nested activity lifecycle callbacks: they record each activity's lifecycle state ("Name:resumed",
// ...) in the app's state log.
package com.facebook.analytics.appstatelogger;

import X.AppStateLogger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class AppStateLoggerCore {
    public static final class AppStateActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public final AppStateLogger logger;

        public AppStateActivityLifecycleCallbacks(AppStateLogger logger) {
            this.logger = logger;
        }

        private void record(Activity activity, String state) {
            logger.update("activity_state", activity.getClass().getSimpleName() + ":" + state);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            record(activity, "created");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            record(activity, "started");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            record(activity, "resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            record(activity, "paused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            record(activity, "stopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            record(activity, "destroyed");
        }
    }
}
