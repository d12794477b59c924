package X;

/** Metrics of the global deps. */
public final class Metrics {
}
