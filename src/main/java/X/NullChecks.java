/*
 * Null guard that hands back its argument unchanged, so the check can sit inside an expression.
 */
package X;

public final class NullChecks {
    /** Throws a NullPointerException naming what was missing. */
    public static <T> T checkNotNull(T value, String what) {
        if (value == null) {
            throw new NullPointerException(what);
        }
        return value;
    }
}
