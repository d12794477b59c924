/*
 * Static switches for the running flag that UpdateCheckTask reads. Any checker that is not a
 * MainUpdateChecker throws ClassCastException.
 */
package X;

public final class UpdateCheckers {
    public static void start(UpdateChecker checker, boolean force) {
        ((MainUpdateChecker) checker).controller.running = true;
    }

    public static void stop(UpdateChecker checker) {
        ((MainUpdateChecker) checker).controller.running = false;
    }
}
