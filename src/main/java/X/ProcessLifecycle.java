/*
 * A single shared instance, made when the class loads; it holds no state.
 */
package X;

public final class ProcessLifecycle {
    public static final ProcessLifecycle INSTANCE = new ProcessLifecycle();
}
