/*
 * Holds the FuryUtils instance handed in, for schedulers to reach.
 */
package X;

/** The schedulers' access to the process's native trace support. */
public final class NativeFuryProxy {
    public final FuryUtils furyUtils;

    public NativeFuryProxy(FuryUtils furyUtils) {
        this.furyUtils = furyUtils;
    }
}
