/*
 * updateAvailable is static and volatile, shared by all instances and threads; running belongs to
 * each instance.
 */
package X;

/** Holds the update checker of the main screen and whether a newer version is known. */
public final class AppUpdateController {
    public static volatile boolean updateAvailable;
    public UpdateChecker checker;
    public volatile boolean running;
}
