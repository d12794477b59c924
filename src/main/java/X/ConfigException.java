/*
 * A checked exception that carries only a message, so callers must handle or declare it.
 */
package X;

/** A stored setting that cannot be read. */
public final class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
