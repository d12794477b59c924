/*
 * One mutable field, null until a player is assigned.
 */
package X;

/** The inline videos of the main screen; activeVideo is the one that has the sound. */
public final class InlineVideoManager {
    public VideoPlayer activeVideo;
}
