/*
 * Calls android.os.SystemProperties.get through reflection, as that class isn't in the public SDK.
 */
package X;

import java.lang.reflect.Method;

/** Reads an Android system property; null when it is unset or can't be read. */
public final class SystemPropertyReader {
    public static String read(String name, boolean emptyIsNull, boolean quiet) {
        String value;
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            value = (String) get.invoke(null, name);
        } catch (ReflectiveOperationException | RuntimeException e) {
            if (!quiet) {
                DebugLog.logError("SystemPropertyReader", e, name);
            }
            return null;
        }
        // With emptyIsNull an empty value returns null; otherwise the value is returned as it is.
        return emptyIsNull && value != null && value.isEmpty() ? null : value;
    }
}
