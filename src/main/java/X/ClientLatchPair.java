/*
 * Two independent one-shot latches, each opened and read on its own.
 */
package X;

public final class ClientLatchPair {
    public final ClientLatch first = new ClientLatch();
    public final ClientLatch second = new ClientLatch();
}
