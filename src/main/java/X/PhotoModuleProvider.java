/*
 * Single-constant enum; PROVIDER is its only instance.
 */
package X;

/** The photo viewer module of the app. */
public enum PhotoModuleProvider {
    PROVIDER
}
