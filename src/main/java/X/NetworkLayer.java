package X;

/** The layer the client's connection to the server runs on. */
public interface NetworkLayer {
}
