/*
 * The rate starts at 1 and is volatile, so an update is seen at once by readers.
 */
package X;

/** One in this many perf sessions is sampled, as the server set it. */
public final class SampleRateController {
    public volatile int rate = 1;

    public void setRate(int rate) {
        this.rate = rate;
    }
}
