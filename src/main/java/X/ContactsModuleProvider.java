/*
 * A single-constant enum, giving one process-wide instance of the contacts module.
 */
package X;

/** The contacts module. */
public enum ContactsModuleProvider {
    PROVIDER
}
