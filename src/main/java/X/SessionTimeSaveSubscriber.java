/*
 * On each bus event it checks for a background event and, when a main session exists, stores that
 * session's start under "saved_session_time".
 */
package X;

/** Saves the main session's start time when the app goes to the background, so a later session can continue it. */
public final class SessionTimeSaveSubscriber implements EventBus.Subscriber {
    public final AppContext appContext;

    public SessionTimeSaveSubscriber(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onEvent(int event) {
        MainClientSession session = appContext.mainClient;
        if (event == EventBus.BACKGROUND && session != null) {
            // apply updates memory at once and writes to disk later, so getSavedSessionTime reads
            // the new value right away.
            StringLocalizer.putLong("saved_session_time", session.sessionStart.get());
        }
    }
}
