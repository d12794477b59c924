/*
 * Process-wide rendering switches: synchronous rendering starts on, incremental mounting starts
 * off.
 */
package X;

public final class RenderFlags {
    public static boolean useSyncRendering = true;
    public static boolean incrementalMountEnabled;
}
