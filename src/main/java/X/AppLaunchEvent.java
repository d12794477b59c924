/*
 * Two constants, one for each creation point that can start the connection.
 */
package X;

/** What started the early server connection: the app's or the main screen's creation. */
public enum AppLaunchEvent {
    ON_APP_CREATE, ON_ACTIVITY_CREATE
}
