/*
 * Set.of makes the set immutable, and lookups are case-sensitive, so "HTTP" is absent.
 */
package shared;

import java.util.Set;

public final class UrlSchemes {
    public static final Set<String> ALLOWED_SCHEMES = Set.of("http", "https");
}
