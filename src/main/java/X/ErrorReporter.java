/*
 * Single-method contract for reporting a caught error under a numeric category.
 */
package X;

/** Reports a caught error with its category. */
public interface ErrorReporter {
    void report(short category, String message, Throwable error);
}
