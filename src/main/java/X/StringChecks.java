/*
 * null and "" count as empty; a blank " " does not.
 */
package X;

public final class StringChecks {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
