/*
 * The field is volatile, so the installed chain is seen by every thread.
 */
package X;

/** The process's runtime hook chain, installed once at start. */
public final class HookRegistry {
    public static volatile RuntimeHook instance;
}
