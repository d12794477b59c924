/*
 * A runnable that asks the controller's checker to check. It only does so while the controller's
 * running flag is set and a checker is present.
 */
package X;

public final class UpdateCheckTask implements Runnable {
    public final AppUpdateController controller;

    public UpdateCheckTask(AppUpdateController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.running && controller.checker != null) {
            controller.checker.check();
        }
    }
}
