package X;

/** Trace settings of the global deps. */
public final class Tracing {
}
