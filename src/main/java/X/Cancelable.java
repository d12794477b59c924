/*
 * A one-method interface for calling off work that was scheduled.
 */
package X;

/** Work that was scheduled and can still be called off. */
public interface Cancelable {
    void cancel();
}
