/*
 * Holds the single instrumenter in a volatile static field, null until set.
 */
package X;

/** The process's instrumenter, created once by initGlobalLiteDeps. */
public final class LiteInstrumenter {
    public static volatile LiteInstrumenter instance;
}
