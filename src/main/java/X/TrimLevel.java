/*
 * An immutable pair of a fraction and a type. The type is a boxed Integer, so it can also be null.
 */
package X;

/** How much to trim: the fraction of held memory to drop and the trim type (CallTypeConstants ZERO..THREE). */
public final class TrimLevel {
    public final double fraction;
    public final Integer type;

    public TrimLevel(double fraction, Integer type) {
        this.fraction = fraction;
        this.type = type;
    }
}
