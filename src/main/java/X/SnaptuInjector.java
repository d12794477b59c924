/*
 * Holds the process's single injector in a static field.
 */
package X;

/** The process's injector, set once in onMainProcessCreate. */
public abstract class SnaptuInjector {
    public static SnaptuInjector instance;
}
