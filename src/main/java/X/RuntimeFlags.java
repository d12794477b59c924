/*
 * The flag is volatile, so a value set on the start thread is seen by every other thread.
 */
package X;

/** Process-wide run flags: testMode is set at app start when a test run is active. */
public final class RuntimeFlags {
    public static volatile boolean testMode;
}
