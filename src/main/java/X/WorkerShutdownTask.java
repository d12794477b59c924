/*
 * A runnable wrapper that, when run, passes its worker to the static RenderWorker.shutdown.
 */
package X;

public final class WorkerShutdownTask implements Runnable {
    public final RenderWorker worker;

    public WorkerShutdownTask(RenderWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        RenderWorker.shutdown(worker);
    }
}
