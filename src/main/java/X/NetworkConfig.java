package X;

/** Network settings of the global deps. */
public final class NetworkConfig {
}
