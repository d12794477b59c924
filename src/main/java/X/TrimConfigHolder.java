/*
 * A process-wide slot for the current TrimConfig. It stays null until something assigns it.
 */
package X;

public final class TrimConfigHolder {
    public static TrimConfig config;
}
