/*
 * Holds one shared queue whose thread is named background_queue.
 */
package X;

public final class TaskQueues {
    public static final TaskQueue backgroundQueue = new TaskQueue("background_queue");
}
