/*
 * One method, whose InstrumenterImpl version does its work only once.
 */
package X;

/** The process's instrumentation. */
public interface Instrumenter {
    void initializeInstrumenter();
}
