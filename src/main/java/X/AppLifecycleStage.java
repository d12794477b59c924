/*
 * Holds a single constant that names the application's creation stage.
 */
package X;

/** Stages of the app's life, marked through TimeUtil.markStage. */
public enum AppLifecycleStage {
    ON_APP_CREATE
}
