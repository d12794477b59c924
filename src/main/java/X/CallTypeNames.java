/*
 * Maps a type to its name by array index, so 2 gives ONE_ON_ONE; a null or out-of-range type
 * throws.
 */
package X;

/** Names of the call types of CallTypeConstants, as parcels and messages carry them. */
public final class CallTypeNames {
    private static final String[] NAMES = {"ROOM", "GROUP", "ONE_ON_ONE", "UNKNOWN"};

    public static String nameOf(Integer type) {
        return NAMES[type];
    }
}
