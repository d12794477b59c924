/*
 * Two mutable boxed fields; check each for null before unboxing it.
 */
package X;

/** Start and end times (System.nanoTime) of a bootstrap step; null when not recorded. */
public final class TimedValue {
    public Long startTime;
    public Long endTime;
}
