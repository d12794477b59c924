package X;

/** The debug log behind DebugLog2. */
public final class DebugLogImpl {
}
