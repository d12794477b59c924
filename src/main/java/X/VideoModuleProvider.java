/*
 * A single-constant enum, which gives one process-wide instance created when the class loads.
 */
package X;

/** The video module of the app. */
public enum VideoModuleProvider {
    PROVIDER
}
