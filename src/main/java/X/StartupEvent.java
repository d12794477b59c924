/*
 * Events the startup tracker can mark; only activity creation is defined.
 */
package X;

public enum StartupEvent {
    ACTIVITY_CREATED
}
