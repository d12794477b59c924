/*
 * Bundles a finished task's errors, root node and logs in final fields. The lists are stored as
 * passed, not copied.
 */
package common;

import java.util.List;

/** What an evaluation task produced: errors, the root node and the task's logs. */
public final class TaskResult {
    public final List errors;
    public final EvaluationNode rootNode;
    public final ReportLogs logs;

    public TaskResult(List errors, EvaluationNode rootNode, ReportLogs logs) {
        this.errors = errors;
        this.rootNode = rootNode;
        this.logs = logs;
    }
}
