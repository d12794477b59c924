/*
 * Implementations sit in the detector's listeners list; BackgroundRunnable calls onBackground on
 * each in list order.
 */
package shared;

/** Told by DelayedBackgroundDetector when the app comes to the foreground or has stayed in the background. */
public interface BackgroundListener {
    void onForeground();

    void onBackground();
}
