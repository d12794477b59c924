/*
 * A concurrent map, so fields can be filled from several threads; it accepts no null keys or
 * values.
 */
package X;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The fields every login message carries, filled in as they become known. */
public final class LoginMessageBase {
    public final Map<String, Object> fields = new ConcurrentHashMap<>();
}
