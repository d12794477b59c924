/*
 * Each getAll call forces its preferences file to load now; the returned maps are discarded, since
 * only the loading matters.
 */
package X;

/**
 * Start-up work that can wait: opens the stored preferences (the app's, its gates and settings)
 * off the main thread so later reads find them loaded.
 */
public final class DeferredInitTask implements Runnable {
    public final Object owner;

    public DeferredInitTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StringLocalizer.prefs().getAll();
        GateKeeper.instance.prefs().getAll();
        StringLocalizer.store.prefs().getAll();
    }
}
