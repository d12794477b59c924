/*
 * Exposes, through a bound service, the callbacks a browser component invokes over binder IPC: URL
 * rewriting, navigation and user-action hooks, session start and end, prefetch cancellation and
 * event logging. onBind returns a fresh BrowserLiteCallbackImpl per bind, and that object owns its
 * PrefetchManager, which the session callbacks start and stop. Most callbacks act only when
 * AppContext is ready and has a SessionState, and they reach the app through shared singletons
 * such as AppContext, OpenUrlTtiState and PerfMonitor rather than through state of their own.
 * Event logging runs in two independent phases: time-to-interaction marking and coded analytics
 * events of type 249.
 */
package com.facebook.lite.browser;

import X.CodedAnalyticsEvent;
import X.AppContext;
import X.AppContextProvider;
import X.CrashReporter;
import X.EventFactory;
import X.GateKeeper;
import shared.IabEventType;
import shared.LaunchPreparer;
import shared.LaunchSource;
import shared.NavigationType;
import shared.OpenUrlTtiState;
import X.PerfMonitor;
import shared.PrefetchManager;
import shared.ProcessIntentHelper;
import shared.SessionState;
import shared.StringFormatter;
import shared.TabInfo;
import shared.TtiMarker;
import shared.UrlSchemes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.facebook.browser.lite.ipc.BrowserLiteCallback;
import com.facebook.browser.lite.ipc.PrefetchCacheEntry;
import com.facebook.iabeventlogging.model.IABEvent;
import com.facebook.iabeventlogging.model.IABOpenSecureInfoPopupEvent;
import com.facebook.iabeventlogging.model.IABRefreshEvent;
import com.facebook.iabeventlogging.model.IABShareEvent;
import com.facebook.iabeventlogging.model.IABWebviewEndEvent;
import com.facebook.lite.MainActivity;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BrowserLiteCallbackService extends Service {
    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Each bind creates a new callback object, so PrefetchManager state is not shared between
        // binds.
        return new BrowserLiteCallbackImpl(this);
    }

    public static final class BrowserLiteCallbackImpl extends BrowserLiteCallback.Stub {
        public final BrowserLiteCallbackService service;
        /**
         * Created with this object and used only by onSessionStart and onSessionEnd.
         */
        public final PrefetchManager prefetchManager = new PrefetchManager();

        public BrowserLiteCallbackImpl(BrowserLiteCallbackService browserLiteCallbackService) {
            this.service = browserLiteCallbackService;
        }

        /**
         * Passes codes 1 through 9 through unchanged and maps every other value to 0, so 12
         * becomes 0; a null argument throws NullPointerException when the switch unboxes it.
         */
        public static final byte toByteCode(Integer code) {
            switch (code) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 7:
                    return 7;
                case 8:
                    return 8;
                case 9:
                    return 9;
                default:
                    return 0;
            }
        }

        /**
         * When the key is absent or maps to null, logs a line, sends a CrashReporter warning with
         * code 304 naming the key, and returns null; a present value that is not a String fails
         * with ClassCastException.
         */
        public static String getRequiredString(Map map, String key) {
            Object value = map.get(key);
            if (value == null) {
                StringBuilder sb = new StringBuilder("browser/key ");
                sb.append(key);
                sb.append(" is missing");
                Log.w("BrowserLiteCallbackService", sb.toString());
                CrashReporter.INSTANCE.reportWarning((short) 2, (short) 304, key);
                return null;
            }
            return (String) value;
        }

        /**
         * Returns a new mutable list on every call, so results never share storage.
         */
        @Override // com.facebook.browser.lite.ipc.BrowserLiteCallback
        public final List getEmptyList() {
            return new ArrayList();
        }

        /**
         * No prefetch cache is served: the result is always null whatever the URL.
         */
        @Override // com.facebook.browser.lite.ipc.BrowserLiteCallback
        public final PrefetchCacheEntry getPrefetchCacheEntry(String url) {
            return null;
        }

        /**
         * Returns null for every URL except one whose host ends in ".facebook.com" and does not
         * start with "our.intern.", whose scheme is in ALLOWED_SCHEMES, whose path is not a
         * redirect path, and whose authority is not one of the four listed; such a URL gets its
         * authority swapped for "mtouch.facebook.com".
         */
        @Override // com.facebook.browser.lite.ipc.BrowserLiteCallback
        public final String rewriteUrl(String url) {
            Uri uri = Uri.parse(url);
            String authority = uri.getAuthority();
            // A relative or opaque URL has no authority and is rejected before any further checks.
            if (authority == null) {
                return null;
            }
            String path = uri.getPath();
            // Paths "/l.php", "/si/ajax/l/…" and "/l/…" fall to the else branch and return null; a
            // null path goes on to the host checks.
            if (path == null || (!path.equals("/l.php") && !path.startsWith("/si/ajax/l/") && !path.startsWith("/l/"))) {
                String host = uri.getHost();
                if (host == null || host.startsWith("our.intern.") || !host.endsWith(".facebook.com") || !UrlSchemes.ALLOWED_SCHEMES.contains(uri.getScheme())) {
                    return null;
                }
                switch (authority) {
                    case "mtouch.facebook.com":
                    case "mbasic.facebook.com":
                    case "weblite.facebook.com":
                        return null;
                    case "free.facebook.com":
                        return null;
                    default:
                        // The whole authority is replaced, so an authority with a port such as
                        // ":8443" loses the port as well.
                        return url.replaceFirst(authority, "mtouch.facebook.com");
                }
            } else {
                return null;
            }
        }

        /**
         * Ignores all four arguments. When the app is ready and a SessionState exists, it
         * re-navigates the window manager's current screen as a user navigation with source
         * NAVIGATION_STARTED, passing the current tab's URL, or null when there is no tab;
         * otherwise it does nothing.
         */
        @Override // com.facebook.browser.lite.ipc.BrowserLiteCallback
        public final void onOpenUrl(String url, String referrer, Map headers, Bundle extras) {
            SessionState sessionState;
            if (AppContext.INSTANCE.ready && (sessionState = AppContext.INSTANCE.getSessionState()) != null) {
                WindowManager windowManager = sessionState.windowManager;
                TabInfo currentTab = windowManager.getCurrentTab();
                sessionState.navigate(windowManager.getCurrentScreen(), false, null, false, NavigationType.SOURCE_USER, LaunchSource.NAVIGATION_STARTED, currentTab != null ? currentTab.url : null);
            }
        }

        /**
         * Phase one, enabled by GateKeeper boolean 1932, maps the event type to a LaunchSource
         * stage and marks it on TtiMarker only after an open-URL click has been recorded in
         * OpenUrlTtiState, logging an error otherwise. Phase two always runs and emits a type-249
         * coded event for a few event types, but only for a positive logging id with a ready app
         * and a SessionState.
         */
        @Override // com.facebook.browser.lite.ipc.BrowserLiteCallback
        public final void logIabEvent(IABEvent iABEvent, Bundle bundle) {
            if (GateKeeper.getBoolean(1932, false)) {
                Integer stage = null;
                String format = null;
                switch (iABEvent.type) {
                    // Closing the browser ends a measurement: the close is marked, then TtiMarker
                    // and OpenUrlTtiState are reset (clicked false, pendingId -1), so later events
                    // need a new open-URL click before they are marked again.
                    case IAB_BROWSER_CLOSED: {
                        OpenUrlTtiState openUrlTtiState = OpenUrlTtiState.INSTANCE;
                        if (openUrlTtiState.clicked.get()) {
                            Integer closed = LaunchSource.BROWSER_CLOSED;
                            if (openUrlTtiState.clicked.get()) {
                                TtiMarker.mark(closed);
                            } else {
                                Log.e("OpenUrlTTIManager", StringFormatter.format("Cannot mark in-app browser event before open URL clicked"));
                            }
                            TtiMarker.reset();
                            openUrlTtiState.clicked.set(false);
                            openUrlTtiState.pendingId.set(-1);
                        } else {
                            format = "In-app browser closed before open URL clicked";
                        }
                        break;
                    }
                    // Navigation start and finish set a stage only after a click; before it they
                    // set an error text and leave stage null, so the check below is skipped.
                    case IAB_NAVIGATION_STARTED:
                        if (OpenUrlTtiState.INSTANCE.clicked.get()) {
                            stage = LaunchSource.NAVIGATION_STARTED;
                        } else {
                            format = "In-app browser navigation started event before open URL clicked";
                        }
                        break;
                    case IAB_REFRESH:
                        stage = LaunchSource.REFRESH;
                        break;
                    case IAB_NAVIGATION_FINISHED:
                        if (OpenUrlTtiState.INSTANCE.clicked.get()) {
                            stage = LaunchSource.NAVIGATION_FINISHED;
                        } else {
                            format = "In-app browser navigation finished event before open URL clicked";
                        }
                        break;
                    case IAB_WEBVIEW_END:
                        stage = LaunchSource.WEBVIEW_END_STAGE;
                        break;
                    case IAB_SHARE:
                        stage = LaunchSource.SHARE_STAGE;
                        break;
                    case IAB_OPEN_SECURE_INFO_POPUP:
                        stage = LaunchSource.SECURE_INFO_POPUP_STAGE;
                        break;
                    case IAB_OPEN_EXTERNAL:
                        stage = LaunchSource.OPEN_EXTERNAL_STAGE;
                        break;
                    case IAB_EVENT_8:
                        stage = LaunchSource.STAGE_8;
                        break;
                    case IAB_EVENT_9:
                        stage = LaunchSource.STAGE_9;
                        break;
                    case IAB_EVENT_10:
                        stage = LaunchSource.STAGE_10;
                        break;
                    case IAB_EVENT_11:
                        stage = LaunchSource.STAGE_11;
                        break;
                    case IAB_EVENT_12:
                        stage = LaunchSource.STAGE_12;
                        break;
                    case IAB_EVENT_16:
                        stage = LaunchSource.STAGE_16;
                        break;
                    default:
                        break;
                }
                // Reached by the remaining types, which set a stage unconditionally; for example,
                // IAB_REFRESH before any click gets the error text here instead of a mark. Types
                // not listed leave both stage and format null and produce nothing.
                if (stage != null) {
                    if (OpenUrlTtiState.INSTANCE.clicked.get()) {
                        TtiMarker.mark(stage);
                    } else {
                        format = "Cannot mark in-app browser event before open URL clicked";
                    }
                }
                if (format != null) {
                    Log.e("OpenUrlTTIManager", StringFormatter.format(format));
                }
            }
            // Bundle.getShort yields 0 for a missing key, so an event without "iabEventLoggingId"
            // skips phase two entirely.
            short loggingId = bundle.getShort("iabEventLoggingId");
            if (loggingId <= 0 || !AppContext.INSTANCE.ready || AppContext.INSTANCE.getSessionState() == null) {
                return;
            }
            long timestamp = iABEvent.timestamp;
            // The field order below is the event's layout: type, id, timestamp, eight longs from
            // loadStart to timeToRender, four int counts, then two longs per resource timing, so
            // three timings add six trailing longs.
            if (IabEventType.IAB_WEBVIEW_END == iABEvent.type) {
                IABWebviewEndEvent iABWebviewEndEvent = (IABWebviewEndEvent) iABEvent;
                AbstractCollection collection = iABWebviewEndEvent.resourceTimings;
                if (SessionState.isLoggingEnabled()) {
                    CodedAnalyticsEvent create = EventFactory.create(249);
                    create.setType(toByteCode(LaunchSource.NAVIGATION_FINISHED));
                    create.setId(loggingId);
                    create.addLong(timestamp);
                    create.addLong(iABWebviewEndEvent.loadStart);
                    create.addLong(iABWebviewEndEvent.loadEnd);
                    create.addLong(iABWebviewEndEvent.firstPaint);
                    create.addLong(iABWebviewEndEvent.domReady);
                    create.addLong(iABWebviewEndEvent.ttiStart);
                    create.addLong(iABWebviewEndEvent.ttiEnd);
                    create.addLong(iABWebviewEndEvent.timeToRender);
                    create.addInt(iABWebviewEndEvent.redirectCount);
                    create.addInt(iABWebviewEndEvent.requestCount);
                    create.addInt(iABWebviewEndEvent.errorCount);
                    create.addInt(iABWebviewEndEvent.resourceCount);
                    // Each entry must be a list whose first two items are Numbers; only those two
                    // are written and any further items are ignored.
                    for (List list : (AbstractCollection<List>) collection) {
                        create.addLong(((Number) list.get(0)).longValue());
                        create.addLong(((Number) list.get(1)).longValue());
                    }
                    PerfMonitor.INSTANCE.eventLogger.log(create, null);
                }
            } else if (IabEventType.IAB_SHARE == iABEvent.type) {
                IABShareEvent iABShareEvent = (IABShareEvent) iABEvent;
                if (SessionState.isLoggingEnabled()) {
                    CodedAnalyticsEvent create2 = EventFactory.create(249);
                    create2.setType(toByteCode(LaunchSource.SHARE));
                    create2.setId(loggingId);
                    create2.addLong(timestamp);
                    create2.addString(iABShareEvent.subject);
                    create2.addString(iABShareEvent.url);
                    PerfMonitor.INSTANCE.eventLogger.log(create2, null);
                }
            } else if (IabEventType.IAB_OPEN_SECURE_INFO_POPUP == iABEvent.type) {
                boolean shown = ((IABOpenSecureInfoPopupEvent) iABEvent).shown;
                if (SessionState.isLoggingEnabled()) {
                    CodedAnalyticsEvent create3 = EventFactory.create(249);
                    create3.setType(toByteCode(LaunchSource.BROWSER_CLOSED));
                    create3.setId(loggingId);
                    create3.addLong(timestamp);
                    create3.addInt(shown ? 1 : 0);
                    PerfMonitor.INSTANCE.eventLogger.log(create3, null);
                }
            } else if (IabEventType.IAB_OPEN_EXTERNAL == iABEvent.type) {
                // Unlike the other branches, this one does not check SessionState.isLoggingEnabled
                // before calling openExternal.
                SessionState.openExternal(LaunchSource.OPEN_EXTERNAL);
            } else if (IabEventType.IAB_REFRESH == iABEvent.type) {
                String url = ((IABRefreshEvent) iABEvent).url;
                if (SessionState.isLoggingEnabled()) {
                    CodedAnalyticsEvent create4 = EventFactory.create(249);
                    create4.setType(toByteCode(LaunchSource.REFRESH));
                    create4.setId(loggingId);
                    create4.addLong(timestamp);
                    create4.addString(url);
                    PerfMonitor.INSTANCE.eventLogger.log(create4, null);
                }
            }
        }

        /**
         * Prefetching starts for a browser session unless GateKeeper boolean 2014 is true;
         * onSessionEnd reads the same flag, so start and stop stay paired while the flag does not
         * change.
         */
        @Override // com.facebook.browser.lite.ipc.BrowserLiteCallback
        public final void onSessionStart(String sessionId, boolean restored) {
            if (!GateKeeper.getBoolean(2014, false)) {
                this.prefetchManager.start(AppContextProvider.get());
            }
        }

        @Override // com.facebook.browser.lite.ipc.BrowserLiteCallback
        public final void onSessionEnd(String sessionId, Bundle extras) {
            if (!GateKeeper.getBoolean(2014, false)) {
                this.prefetchManager.stop(AppContextProvider.get());
            }
        }

        /**
         * Reads both keys before checking either, so a map missing both yields two warnings; a
         * null map makes map.get throw NullPointerException, which the catch at the end reports
         * with code 311.
         */
        @Override // com.facebook.browser.lite.ipc.BrowserLiteCallback
        public final void handleUserAction(Map map, Bundle bundle) {
            try {
                String requiredString = getRequiredString(map, "action");
                String requiredString2 = getRequiredString(map, "url");
                if (requiredString == null || requiredString2 == null) {
                    return;
                }
                switch (requiredString) {
                    // Both share actions open MainActivity with the URL as plain text;
                    // SHARE_TIMELINE uses the platform's ACTION_SEND and the other variant uses a
                    // custom action.
                    case "SHARE_TIMELINE":
                    case "SHARE_LINK_IN_MESSENGER":
                        Context context = AppContextProvider.get();
                        LaunchPreparer.prepare();
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setType("text/plain");
                        intent.setAction(requiredString.equals("SHARE_TIMELINE") ? "android.intent.action.SEND" : "com.facebook.lite.intent.action.SEND_AS_MESSAGE");
                        intent.putExtra("android.intent.extra.TEXT", requiredString2);
                        // setFlags replaces any earlier flags; NEW_TASK is required because the
                        // start comes from a service's application context rather than an
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ProcessIntentHelper.startActivity(intent, this.service.getApplicationContext());
                        return;
                    case "COPY_LINK":
                        AppContext.openUrl(requiredString2, false, false);
                        return;
                    default:
                        // Any other action is logged and reported as a warning with code 305
                        // carrying the action name.
                        StringBuilder sb = new StringBuilder("browser/user action ");
                        sb.append(requiredString);
                        sb.append(" is unsupported");
                        Log.w("BrowserLiteCallbackService", sb.toString());
                        CrashReporter.INSTANCE.reportWarning((short) 2, (short) 305, requiredString);
                        return;
                }
            } catch (NullPointerException e) {
                CrashReporter.INSTANCE.report((short) 311, null, e);
            }
        }

        @Override // com.facebook.browser.lite.ipc.BrowserLiteCallback
        public final void cancelPrefetches(long[] ids) {
            for (long id : ids) {
                PrefetchManager.cancel(id);
            }
        }
    }
}
