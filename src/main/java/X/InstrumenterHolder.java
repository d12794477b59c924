/*
 * The field is volatile, so an installed instrumenter is seen by every thread.
 */
package X;

/** The installed instrumenter, which calls through InstrumenterHandler reach. */
public final class InstrumenterHolder {
    public static volatile Instrumenter instance;
}
