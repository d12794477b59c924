/*
 * This class holds state only: a static instance slot, a handler on the main thread, and two
 * pending runnable and id pairs. One pair is for the main handler and one is for a background
 * handler.
 */
package X;

import android.os.Handler;
import android.os.Looper;

/** Starts the autoplay of the video in view after a delay; a pending id holds the autoplay claim. */
public final class VideoAutoplayScheduler {
    public static VideoAutoplayScheduler instance;
    /**
     * Bound to the main looper, so anything posted through this handler runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable pendingRunnable;
    public Integer pendingId;
    public Handler backgroundHandler;
    public Runnable backgroundRunnable;
    public Integer backgroundPendingId;
}
