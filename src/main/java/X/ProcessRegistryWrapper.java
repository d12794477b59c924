/*
 * Holds one ProcessRegistry reference, fixed when constructed.
 */
package X;

public final class ProcessRegistryWrapper {
    public final ProcessRegistry registry;

    public ProcessRegistryWrapper(ProcessRegistry registry) {
        this.registry = registry;
    }
}
