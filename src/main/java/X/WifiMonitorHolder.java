/*
 * One WifiMonitor, created eagerly when the class loads and shared by the whole process.
 */
package X;

public final class WifiMonitorHolder {
    public static final WifiMonitor monitor = new WifiMonitor();
}
