/*
 * Empty lifecycle hooks that subclasses override; by default both do nothing.
 */
package X;

/** The app's logic behind the manifest's Application, which forwards its onCreate and onTrimMemory here. */
public abstract class BaseApplication {
    public void onCreate() {
    }

    public void onTrimMemory(int level) {
    }
}
