/*
 * A mutable static, so the default of 500 can be changed at runtime.
 */
package X;

/** How many events an event hub holds before it drops the oldest. */
public final class SinkLimits {
    public static int limit = 500;
}
