/*
 * Restores only when the saved session time is above zero; zero or less means none.
 */
package X;

/** Whether a recreated main screen restores the session it had. */
public final class RestoreConfig {
    public static boolean shouldRestore() {
        return StringLocalizer.getSavedSessionTime() > 0L;
    }
}
