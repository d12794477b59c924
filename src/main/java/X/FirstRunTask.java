/*
 * Reads FirstRunState at run time, so the flags must be set first, and logs one named event with
 * both flags as boolean params.
 */
package X;

/** Work for the first start after an install or upgrade: logs that start and which it is. */
public final class FirstRunTask {
    public void run() {
        AnalyticsEvent event = new NamedAnalyticsEvent("first_app_run");
        event.params.putBoolean("install", FirstRunState.firstRunOnInstall);
        event.params.putBoolean("upgrade", FirstRunState.firstRunOnUpgrade);
        AnalyticsEvent.log(event, CallTypeConstants.DEFAULT);
    }
}
