/*
 * A one-constant enum, so PROVIDER is a process-wide singleton.
 */
package X;

/** The calls module. */
public enum CallModuleProvider {
    PROVIDER
}
