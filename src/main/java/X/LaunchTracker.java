/*
 * Keeps the last intent reported and, on each launch, bumps the launch count and sends an
 * "app_launch" event carrying that intent's type and whether it was handled.
 */
package X;

/** Counts the session's launches and the intents it was given, and logs them. */
public final class LaunchTracker {
    public Integer intentType = CallTypeConstants.NONE;
    public boolean intentHandled;
    public int launches;
    public int pauses;

    public void onIntent(Integer type, boolean handled) {
        // These values stay until the next call, so every later launch reports this same intent.
        intentType = type;
        intentHandled = handled;
    }

    public void onLaunch() {
        launches++;
        AnalyticsEvent event = new AnalyticsEvent("app_launch");
        event.extras.putInt("intent_type", intentType);
        event.extras.putBoolean("intent_handled", intentHandled);
        AnalyticsEvent.send(event, CallTypeConstants.DEFAULT);
    }

    public void onPause() {
        pauses++;
    }
}
