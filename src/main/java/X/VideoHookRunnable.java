/*
 * A runnable that records one named marker at the current time through ProfiloLogger. The
 * application and host it holds are not read in run.
 */
package X;

import com.facebook.lite.ClientApplication;

/** Run when the video player service starts in its process: marks the start. */
public final class VideoHookRunnable implements Runnable {
    public final ClientApplication application;
    public final AppStateHost appStateHost;

    public VideoHookRunnable(ClientApplication application, AppStateHost appStateHost) {
        this.application = application;
        this.appStateHost = appStateHost;
    }

    @Override
    public void run() {
        ProfiloLogger.markNamed(ProfiloLogger.get(), "video_player_service_start", TimeUtil.now(), null, null);
    }
}
