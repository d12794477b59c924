/*
 * Keeps the flag bits given at construction; they never change.
 */
package X;

/** Profiling flags of this start; bit 4 starts profiling. */
public final class ProfiloModularState {
    public final int flags;

    public ProfiloModularState(int flags) {
        this.flags = flags;
    }
}
