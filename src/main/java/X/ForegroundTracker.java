/*
 * Counts started activities, and the app is in the foreground while the count is above zero. Each
 * start or stop adjusts the count under the class lock. Only a flip of the foreground value sends
 * notice, first to every listener and then to the EventBus, after the lock is released.
 */
package X;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether one of the app's activities is started. Follows the activity lifecycle of the app held by
 * AppContextProvider from the time this class is first used, and tells its listeners and the
 * EventBus of each change.
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onForegroundChanged(boolean foreground);
    }

    public static final AtomicBoolean foreground = new AtomicBoolean();
    public static volatile boolean everForeground;
    public static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static int started;

    static {
        // Registration happens only if the application is set when this class loads; otherwise the
        // tracker never follows the lifecycle.
        Application application = AppContextProvider.application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
    }

    private static void update(int delta) {
        boolean now;
        synchronized (ForegroundTracker.class) {
            started += delta;
            now = started > 0;
            // getAndSet returns the old value, and an equal value means nothing flipped. For
            // example, starting a second activity moves the count from 1 to 2 and returns here.
            if (foreground.getAndSet(now) == now) {
                return;
            }
            everForeground |= now;
        }
        // Listeners run on the caller's thread after the lock is released, and the copy-on-write
        // list lets listeners be added during the loop.
        for (Listener listener : listeners) {
            listener.onForegroundChanged(now);
        }
        EventBus.INSTANCE.post(now ? EventBus.FOREGROUND : EventBus.BACKGROUND);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        update(1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        update(-1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
