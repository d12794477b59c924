/*
 * Holds no state or behavior; it only names a type.
 */
package X;

public final class ConfigHost {
}
