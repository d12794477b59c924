/*
 * Singleton holding process-wide state: the current, main and attached client sessions, the main
 * activity reference, and shared receivers and providers. Most methods turn app events into typed
 * InputDispatcher messages for the current session and do nothing when there is none. A URL opened
 * before any session exists is stored under "pending_open_url" and sent when a session is
 * attached. initializeProcessForced makes the main session under sessionLock, and scheduleFlush
 * drains EventLogger's pending queue into the session either at once or later.
 */
package X;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.lite.FBLiteMainActivity;

import shared.BackgroundListener;
import shared.SessionState;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/** The app's running state: its client session and what the activities and services share. */
public final class AppContext implements BackgroundListener {
    public static final AppContext INSTANCE = new AppContext();

    public Context context;
    public final EventLogger eventLogger = EventLogger.INSTANCE;
    public ThreadSink threadSink;
    public AppRuntimeListener globalListener;
    /** The session in use; mainClient is the main session, made once per process. */
    public MainClientSession client;
    public MainClientSession mainClient;
    /** The attached session: referrers and touches go to it. */
    public MainClientSession session;
    /** Set once the attached session has run its first task. */
    public volatile boolean ready;
    public boolean sessionInitialized;
    public final Object sessionLock = new Object();
    public Reference<FBLiteMainActivity> activityRef;
    public IntentParser lastIntent;
    public Uri cameraUri;
    public NetworkInfoProvider networkInfoProvider;
    public DeviceInfoProvider deviceInfoProvider;
    public CrashLogUploader crashLogUploader;
    public final AtomicInteger activityCount = new AtomicInteger();
    public ConnectivityReceiver connectivityReceiver;
    public BatteryReceiver batteryReceiver;
    public RenderContext renderContext;
    /** The ids mentioned in the inline text submitted next. */
    public java.util.List<Long> pendingMentionIds;

    /**
     * foreground is passed straight to the session constructor; initializeProcessForced passes
     * false.
     */
    public static MainClientSession createClient(AppContext appContext, boolean foreground) {
        return new MainClientSession(appContext.context, foreground);
    }

    public static void attachClient(AppContext appContext, MainClientSession client) {
        appContext.session = client;
        // A URL opened before there was a session is opened now.
        String pendingUrl = StringLocalizer.getString("pending_open_url", null);
        if (pendingUrl != null) {
            // The stored URL is removed only after it is sent, so each stored value is sent at
            // most once.
            client.inputDispatcher.send(new InputDispatcher.Message("open_url", pendingUrl));
            StringLocalizer.remove("pending_open_url");
        }
    }

    /** Opens a URL in the session; without one it is kept for the session's first screen. */
    public static void openUrl(String url, boolean external, boolean fromNotification) {
        MainClientSession client = INSTANCE.client;
        if (client == null) {
            // Only the latest URL is kept: a second call before a session exists overwrites the
            // first.
            StringLocalizer.putString("pending_open_url", url);
        } else {
            client.inputDispatcher.send(new InputDispatcher.Message("open_url", url));
        }
    }

    /** Makes the main session without an activity (background start), unless one was asked for. */
    public void initializeProcessForced() {
        // Set before the checks below, so the flag is true even when no session is made.
        ProcessState.initialized.set(true);
        SessionInitState initState = SessionInitState.INSTANCE;
        // Locks are taken as sessionLock first, then the init state; other code holding both must
        // use the same order to avoid deadlock.
        synchronized (sessionLock) {
            synchronized (initState) {
                // Returns early if an activity already asked for a session or one was preloaded,
                // so this path makes at most one session per process.
                if (initState.initRequested || initState.preloaded) {
                    return;
                }
            }
            // Made inside sessionLock, so a concurrent caller waits here instead of making a
            // second client.
            mainClient = createClient(this, false);
            synchronized (initState) {
                // Set only after creation succeeds; if the constructor throws, preloaded stays
                // false and a later call can try again.
                initState.preloaded = true;
            }
        }
    }

    public SessionState getSessionState() {
        return client == null ? null : client.sessionState;
    }

    public FBLiteMainActivity getMainActivity() {
        // Held through a Reference, whose get may return null once the reference is cleared.
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * Hands a typed intent to the session. Returns whether the session took it: a launcher intent
     * or no session gives false.
     */
    public boolean handleIntent(IntentParser parsed, Context context, boolean background) {
        // Read once into a local, so a concurrent change of client does not affect this call.
        MainClientSession session = client;
        // Example: a launcher tap parsed as NONE returns false and sends nothing.
        if (session == null || parsed.intentType == CallTypeConstants.NONE) {
            return false;
        }
        Intent intent = parsed.intent;
        Uri data = intent.getData();
        // A share's text stands in place of the data; its streams follow as strings.
        Object stream = intent.getExtras() == null ? null : intent.getExtras().get(Intent.EXTRA_STREAM);
        // Example: a single Uri gives a one-item list, a list of two gives both items, and no
        // extra gives an empty list.
        List<?> streams = stream instanceof List ? (List<?>) stream : stream == null ? List.of() : List.of(stream);
        // Payload order is intent type, data or shared text, referrer, background flag, then the
        // stream strings; a missing text becomes null through Objects.toString.
        session.inputDispatcher.send(new InputDispatcher.Message("intent", new Object[] {parsed.intentType,
            data != null ? data.toString() : Objects.toString(intent.getCharSequenceExtra(Intent.EXTRA_TEXT), null),
            parsed.referrer, background, streams.stream().map(String::valueOf).collect(Collectors.toList())}));
        return true;
    }

    /** The main session tells the server what the background detector tells it. */
    @Override
    public void onForeground() {
        if (mainClient != null) {
            // Only the main session reports this: 0 is sent here for the foreground and 1 below
            // for the background.
            mainClient.setAppState((byte) 0, false, "");
        }
    }

    @Override
    public void onBackground() {
        if (mainClient != null) {
            mainClient.setAppState((byte) 1, false, "");
        }
    }

    public void onActivityRecreated() {
        if (client != null) {
            client.onActivityEvent(CallTypeConstants.RECREATED);
        }
    }

    /** Sends an inline text box's text with the ids it mentions. */
    public void submitInlineText(String text) {
        if (client != null) {
            client.inputDispatcher.send(new InputDispatcher.Message("inline_text", new Object[] {text, pendingMentionIds}));
        }
        // Cleared even when there is no session, so old mention ids never attach to a later text.
        pendingMentionIds = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (client != null) {
            client.inputDispatcher.send(new InputDispatcher.Message("activity_result",
                new Object[] {requestCode, resultCode, data == null || data.getData() == null ? null : data.getData().toString()}));
        }
    }

    /** Sends the queued analytics events now, as the app may be killed once paused. */
    public void flushOnPause() {
        // Runs the drain right away on the calling thread; the delay does not apply when now is
        // true.
        scheduleFlush(0, true);
    }

    public void scheduleFlush(int delayMs, boolean now) {
        MainClientSession session = client;
        // With no session the events stay queued for a later flush.
        if (session == null) {
            return;
        }
        Runnable flush = () -> {
            // Drains while holding the logger's monitor, taking events oldest first until the
            // queue is empty.
            synchronized (eventLogger) {
                while (!eventLogger.pending.isEmpty()) {
                    // Uses the session captured when the flush was made, so a delayed flush still
                    // sends to that session even if client changes meanwhile.
                    session.inputDispatcher.send(new InputDispatcher.Message("analytics", eventLogger.pending.removeFirst()));
                }
            }
        };
        if (now) {
            flush.run();
        } else {
            // Delayed flushes are scheduled on RenderEventBus after delayMs milliseconds.
            RenderEventBus.INSTANCE.schedule(flush, delayMs, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
