/*
 * IMAGE_CALC_INSTRUMENT is the only instrument type listed.
 */
package X;

public enum InstrumentType {
    IMAGE_CALC_INSTRUMENT
}
