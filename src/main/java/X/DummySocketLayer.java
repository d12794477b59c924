package X;

/** The network layer for test runs with the UseDummySocket flag: it opens no connection. */
public final class DummySocketLayer implements NetworkLayer {
}
