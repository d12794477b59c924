/*
 * The value is written before the count-down, so await returns whatever was set before the latch
 * opened.
 */
package X;

import java.util.concurrent.CountDownLatch;

/** Lets a thread wait for the session: the value is set before the latch opens. */
public final class ClientLatch {
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile MainClientSession value;

    public MainClientSession await() throws InterruptedException {
        // Blocks until the count-down; after that, every call returns at once.
        latch.await();
        return value;
    }
}
