/*
 * Runnable wrapper that disables an OrientationTracker, so the stop can be posted to a queue.
 */
package X;

public final class OrientationStopTask implements Runnable {
    public final OrientationTracker tracker;

    public OrientationStopTask(OrientationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.stop();
    }
}
