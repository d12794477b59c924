/*
 * Static holder of the current logger and its locked flag.
 */
package X;

/** The logger in use; a locked provider keeps the one it has. */
public final class LoggerProvider {
    public static boolean locked;
    public static DefaultLogger logger;
}
