/*
 * Keeps each code in memory and in StringLocalizer; lastCode is -1 until the first report. report
 * unboxes its argument, so the code must not be null.
 */
package X;

/** Keeps the app's last reported state code (0 paused, 4 all activities stopped). */
public final class AppStateReporter {
    public volatile int lastCode = -1;

    public void report(Integer code) {
        reportCode(code);
    }

    public void reportCode(int code) {
        lastCode = code;
        StringLocalizer.putInt("last_app_state", code);
    }
}
