/*
 * XORs the high half into the low half: 0x100000002 becomes 0x100000003, and the int cast keeps 3.
 */
package X;

/** Folds a 64-bit call id or nonce into the 32-bit id a call session goes by. */
public final class CallIdHasher {
    public static int hash(long id) {
        return (int) (id ^ (id >>> 32));
    }
}
