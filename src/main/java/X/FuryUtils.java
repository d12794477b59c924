package X;

/** Native trace support used by the global deps. */
public abstract class FuryUtils {
    /** The executor for deferred start-up work. */
    public static ExecutorProvider executorProvider = new ExecutorProvider();
}
