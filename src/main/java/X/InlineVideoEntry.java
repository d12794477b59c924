/*
 * Pairs a player with a saved position that starts at 0.
 */
package X;

/** An inline video of the page and the position it was left at. */
public final class InlineVideoEntry {
    public final VideoPlayer player;
    public int savedPosition;

    public InlineVideoEntry(VideoPlayer player) {
        this.player = player;
    }
}
