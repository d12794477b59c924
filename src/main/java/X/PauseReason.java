/*
 * COMPLETED is set by PlayerListener when playback reaches its end.
 */
package X;

/** Why a video was paused. */
public enum PauseReason {
    USER_INITIATED,
    BACKGROUNDED,
    COMPLETED
}
