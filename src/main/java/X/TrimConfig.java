/*
 * An immutable value of four final ints, set once by the constructor. There are no checks, so zero
 * or negative sizes are kept exactly as passed.
 */
package X;

/** Cache sizes used when trimming: UGC, private and public image caches, and the size when trimming is off. */
public final class TrimConfig {
    public final int ugcSize;
    public final int privateSize;
    public final int publicSize;
    public final int disabledSize;

    public TrimConfig(int ugcSize, int privateSize, int publicSize, int disabledSize) {
        this.ugcSize = ugcSize;
        this.privateSize = privateSize;
        this.publicSize = publicSize;
        this.disabledSize = disabledSize;
    }
}
