/*
 * A single-constant enum; ModuleLoader would register it as "MediaModuleProvider".
 */
package X;

/** The media module (photos and video upload) of the app. */
public enum MediaModuleProvider {
    PROVIDER
}
