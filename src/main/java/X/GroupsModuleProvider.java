/*
 * The enum has one constant, so PROVIDER is the single shared value.
 */
package X;

/** The groups module. */
public enum GroupsModuleProvider {
    PROVIDER
}
