/*
 * Sends a video release to the session live at run time.
 */
package X;

/** Gives up the autoplay claim on a video: the session is told it no longer plays. */
public final class ReleaseTask implements Runnable {
    public final Integer videoId;

    public ReleaseTask(Integer videoId) {
        this.videoId = videoId;
    }

    @Override
    public void run() {
        MainClientSession client = AppContext.INSTANCE.client;
        // With no client session at run time, nothing is sent and the release is lost.
        if (client != null) {
            client.inputDispatcher.send(new InputDispatcher.Message("video_release", videoId));
        }
    }
}
