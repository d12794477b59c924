/*
 * Shared instance whose task callback does nothing.
 */
package X;

/** A runtime hook that does nothing. */
public final class NoopHook implements RuntimeHook {
    public static final NoopHook INSTANCE = new NoopHook();

    @Override
    public void onTask(String name, boolean start) {
    }
}
