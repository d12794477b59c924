/*
 * Returns the format untouched when there are no args, so "50%" survives. Otherwise it formats
 * with the US locale.
 */
package shared;

import java.util.Locale;

public final class StringFormatter {
    public static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
