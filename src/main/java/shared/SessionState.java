/*
 * Tracks the session's screens through one WindowManager and keeps the last navigation's type and
 * source. The static helpers gate logging on a positive user id and close the open-URL timing.
 */
package shared;

import X.StringLocalizer;

import com.moblica.common.xmob.ui.WindowManager;

/** The client session's screens, as the in-app browser sees them. */
public final class SessionState {
    public final WindowManager windowManager = new WindowManager();
    public Integer lastNavigationType;
    public Integer lastSource;

    /** Browsing events are logged only for a logged-in user. */
    public static boolean isLoggingEnabled() {
        return StringLocalizer.getLoggedInUserId() > 0;
    }

    /** The browser handed the URL to another app: the open-URL timing ends at that stage. */
    public static void openExternal(Integer stage) {
        OpenUrlTtiState state = OpenUrlTtiState.INSTANCE;
        // getAndSet clears the flag, so only the first call after a click records its stage.
        if (state.clicked.getAndSet(false)) {
            TtiMarker.mark(stage);
        }
        // Runs even without a pending click, dropping all marks and the awaited id.
        TtiMarker.reset();
        state.pendingId.set(-1);
    }

    public void navigate(int screen, boolean back, Object extras, boolean replace, Integer navigationType, Integer source, String url) {
        windowManager.show(screen, url == null ? null : new TabInfo(url), replace);
        lastNavigationType = navigationType;
        lastSource = source;
    }
}
