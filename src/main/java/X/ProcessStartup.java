/*
 * Asks the activity manager once whether this process is less important than visible, and caches
 * that answer for the process's life. Installed as a main-looper Handler.Callback, it forces that
 * first query when message 49181 arrives, so a later first caller still sees the state from that
 * moment. The launch source is a separate volatile value that callers set.
 */
package X;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.Message;

/**
 * How this process started: its launch source and whether it started in the background, that is
 * with no visible component when first asked. The main looper's first message (49181) after
 * onCreate fixes the answer if nothing asked before.
 */
public final class ProcessStartup implements Handler.Callback {
    public static volatile boolean launchSet;
    public static volatile boolean ready;
    public static volatile Integer launchSource;
    private static Boolean background;

    public static void setLaunchSource(Integer source) {
        launchSource = source;
    }

    public static synchronized boolean isBackground() {
        // The lock makes the query run once even when several threads ask first; every later call
        // returns the cached Boolean.
        if (background == null) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            // Larger importance values mean less important, so anything past visible counts as
            // background.
            background = info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        }
        return background;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 49181) {
            // Any other message returns false, leaving it to the handler's own handling.
            return false;
        }
        isBackground();
        return true;
    }
}
