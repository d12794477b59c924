/*
 * The three flags are volatile, so values written on one thread are seen by readers on other
 * threads.
 */
package X;

/** Whether this process is the first start after an install or an upgrade; set once by ClientApplication. */
public final class FirstRunState {
    public static volatile boolean initialized;
    public static volatile boolean firstRunOnInstall;
    public static volatile boolean firstRunOnUpgrade;
}
