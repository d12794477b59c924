/*
 * Single-constant enum, so PROVIDER is the one shared instance.
 */
package X;

/** The search module of the app. */
public enum SearchModuleProvider {
    PROVIDER
}
