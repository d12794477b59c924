/*
 * Holds the main screen's per-activity state in plain public fields that the activity and its
 * helpers read and write directly. The constructor builds the PageController with this object, so
 * the controller reaches the same fields. resume runs when focus returns and sends any pending
 * screen change to the client session. tearDown resets the per-session data after a logout. The
 * static helpers switch a manifest component on or off and cancel a background task without
 * interrupting it.
 */
package X;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.facebook.lite.FBLiteMainActivity;
import com.facebook.lite.ScreenChangeDataParcelable;
import com.facebook.lite.photoview.PhotoView;
import com.facebook.lite.webviewholder.WebviewCustomViewHolder;
import com.facebook.lite.widget.FloatingTextBox;
import com.facebook.lite.widget.InlineTextBox;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/** What the main screen keeps while it lives: its page, receivers, boxes, videos and saved state. */
public final class ActivityState {
    public final FBLiteMainActivity activity;
    public final PageController pageController;
    public final TouchTracker touchTracker = new TouchTracker();
    public final AppUpdateController updateController = new AppUpdateController();
    public final List<InlineVideoEntry> inlineVideos = new ArrayList<>();
    /**
     * Only disconnection is handled, and it clears foregroundServiceBound; onServiceConnected
     * leaves the flag as it is.
     */
    public final ServiceConnection foregroundServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            foregroundServiceBound = false;
        }
    };
    public boolean foregroundServiceBound;
    public ActivityCallback callback;
    public MediaMountReceiver mediaReceiver;
    public FbnsRegistrationReceiver fbnsReceiver;
    public SmsRetrievedReceiver smsReceiver;
    public SensorController sensorController;
    public FloatingTextBox floatingTextBox;
    public InlineTextBox inlineTextBox;
    public InlineVideoManager inlineVideoManager;
    public PhotoView photoView;
    public TimelineSwipeableViewPager pager;
    public WebviewCustomViewHolder webviewHolder;
    public ScreenChangeDataParcelable screenChangeData;
    /**
     * Handles of scheduled background tasks; pass them to cancel, which accepts null.
     */
    public Future<?> keepAliveTask;
    public Future<?> refreshTask;
    public Future<?> idleTask;
    public boolean loggedInSinceStartup;
    public boolean userTurnedOffDataWifi;
    public String locale;
    public long sessionStartTime;
    public ArrayList<Integer> screenIds;
    public boolean handledNewIntent;
    public boolean focused;
    public boolean screenshotObserverRegistered;
    public float trackballX;
    public float trackballY;
    public long lastTrackballTime;

    public ActivityState(FBLiteMainActivity activity) {
        this.activity = activity;
        // PageController receives this while pageController is still null, so the controller's
        // constructor must not read that field.
        this.pageController = new PageController(this);
    }

    public static void setComponentEnabled(Context context, ComponentName component, boolean enabled) {
        // The component is set to explicitly enabled or explicitly disabled, never back to its
        // manifest default; DONT_KILL_APP keeps the process running through the change.
        context.getPackageManager().setComponentEnabledSetting(component, enabled
            ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);
    }

    public static void cancel(Future<?> task) {
        if (task != null) {
            // Passing false lets a task that is already running finish; a task that has not
            // started yet will not run.
            task.cancel(false);
        }
    }

    /** The screen is in focus again: the session is told, sensors and media go on. */
    public void resume() {
        focused = true;
        // sensorController has no null check, so it must be set before resume is called.
        sensorController.start();
        if (photoView != null) {
            photoView.setGesturesEnabled(true);
        }
        if (pager != null) {
            TimelineSwipeableViewPager.setPaused(pager, false);
        }
        MainClientSession client = AppContext.INSTANCE.client;
        // Both a session and a pending screen change are needed. If only the session is missing,
        // the screen change stays pending until a later resume.
        if (client != null && screenChangeData != null) {
            client.inputDispatcher.send(new InputDispatcher.Message("screen_change", screenChangeData.screenId));
            // Cleared after sending so the same screen change is not reported twice.
            screenChangeData = null;
        }
    }

    public WebviewCustomViewHolder getWebviewHolder() {
        // The holder is inflated from PageController's stub on first use, and later calls return
        // the same view, because a view stub can inflate only once.
        if (webviewHolder == null) {
            webviewHolder = (WebviewCustomViewHolder) pageController.webviewStub.inflate();
        }
        return webviewHolder;
    }

    /** Drops what this screen showed and saved, as after a logout. */
    public void tearDown() {
        // Only saved session data is reset here; receivers, boxes, tasks and the focus flag keep
        // their values.
        inlineVideos.clear();
        screenIds = null;
        sessionStartTime = 0L;
        screenChangeData = null;
        loggedInSinceStartup = false;
    }
}
