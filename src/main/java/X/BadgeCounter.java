/*
 * A mutable, unsynchronized holder of one count, which starts at zero.
 */
package X;

/** Unseen items shown on the app's badge. */
public final class BadgeCounter {
    public int count;
}
