/*
 * Bundles the helpers a session creates along with itself. It turns activity events, referrers and
 * app-state changes into named messages sent through its InputDispatcher. setAppState also stores
 * the state in the volatile appState before sending.
 */
package X;

import android.content.Context;

import shared.SessionState;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** A session with the server: its input, screens, launch and lifecycle logs and app state. */
public class ClientSession {
    /** The session's stored config. Login state 4 is a logged-in session. */
    public static final class Config {
        /**
         * Read once, when the config is built; 0 when unset.
         */
        public int loginState = StringLocalizer.getInt("login_state", 0);

        public int backgroundColor() {
            // Read on every call; the default is opaque white in ARGB.
            return StringLocalizer.getInt("background_color", 0xFFFFFFFF);
        }
    }

    public static final class ScreenStack {
        public final ArrayList<ScreenEntry> screens = new ArrayList<>();
    }

    public static final class StackManager {
        public final ScreenStack screenStack = new ScreenStack();
    }

    public static final class InteractionStats {
        /**
         * Volatile, so a touch time written on one thread is seen by others.
         */
        public volatile long lastTouchTime;
    }

    public final Context context;
    public final boolean foreground;
    public final InputDispatcher inputDispatcher = new InputDispatcher();
    public final LaunchTracker launchTracker = new LaunchTracker();
    public final LifecycleEventLogger lifecycleLogger = new LifecycleEventLogger();
    public final Config config = new Config();
    public final StackManager stackManager = new StackManager();
    public final InteractionStats interactionStats = new InteractionStats();
    /**
     * Wall-clock milliseconds at the moment the session object was built.
     */
    public final AtomicLong sessionStart = new AtomicLong(System.currentTimeMillis());
    public BadgeCounter badgeCounter = new BadgeCounter();
    public SessionState sessionState = new SessionState();
    /** 0 foreground, 1 backgrounded. */
    public volatile byte appState;

    public ClientSession(Context context, boolean foreground) {
        this.context = context;
        this.foreground = foreground;
    }

    public void onActivityEvent(Integer event) {
        inputDispatcher.send(new InputDispatcher.Message("activity_event", event));
    }

    public void handleReferrer(String referrer, boolean atLaunch) {
        // The payload is an Object array holding the referrer and the atLaunch flag, in that
        // order.
        inputDispatcher.send(new InputDispatcher.Message("referrer", new Object[] {referrer, atLaunch}));
    }

    public void setAppState(byte state, boolean userAction, String reason) {
        // Stored before sending, so anyone who reads appState after the message sees the new
        // state.
        appState = state;
        inputDispatcher.send(new InputDispatcher.Message("app_state", new Object[] {state, userAction, reason}));
    }
}
