/*
 * Two plain static booleans that stay false until something sets them.
 */
package X;

/**
 * Process-wide video playback choices, set by whoever configures video: play through the system
 * player's own controls, and start with sound on.
 */
public final class VideoFlags {
    public static boolean useSystemPlayer;
    public static boolean autoPlay;
}
