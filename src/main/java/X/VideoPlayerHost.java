/*
 * An eager singleton holding a volatile runnable slot, so a value set on one thread is visible on
 * others.
 */
package X;

/** The video player service process: its start hook. */
public final class VideoPlayerHost {
    public static final VideoPlayerHost INSTANCE = new VideoPlayerHost();
    public volatile Runnable listener;
}
