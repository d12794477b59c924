/*
 * Called by EvaluationTask when a walk ends. It logs through the launcher's LogWriter how many
 * nodes the task's registry holds and how many findings its logs gathered.
 */
package common;

/** Writes the outcome of the launcher's evaluation tasks to the launcher's log. */
public final class LauncherCallback {
    public final UiqrLauncher launcher;

    public LauncherCallback(UiqrLauncher launcher) {
        this.launcher = launcher;
    }

    public void onTaskDone(EvaluationTask task) {
        launcher.getLogWriter().log("Evaluated " + task.registry.nodes.size() + " nodes, "
                + task.logs.messages.size() + " findings");
    }
}
