/*
 * A one-constant enum, so PROVIDER is a process-wide singleton.
 */
package X;

/** The chat module. */
public enum ChatModuleProvider {
    PROVIDER
}
