package X;

/** Runs work on the UI thread. */
public interface UiExecutor {
    /** Runs the task now when on the UI thread, otherwise posts it. */
    void execute(Runnable task);

    /** Posts the task; it can be cancelled until it runs. */
    Cancelable schedule(Runnable task);
}
