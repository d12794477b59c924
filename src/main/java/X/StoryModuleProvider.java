/*
 * Single-constant enum whose PROVIDER is the one shared instance.
 */
package X;

/** The stories module of the app. */
public enum StoryModuleProvider {
    PROVIDER
}
