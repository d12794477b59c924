/*
 * Built only through create, since the constructor is private, and the type is fixed once made.
 */
package X;

/** A request to the session to report one instrument's values. */
public final class InstrumentMessage {
    public final InstrumentType type;

    private InstrumentMessage(InstrumentType type) {
        this.type = type;
    }

    public static InstrumentMessage create(InstrumentType type) {
        return new InstrumentMessage(type);
    }
}
