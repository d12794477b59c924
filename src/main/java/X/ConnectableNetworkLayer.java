/*
 * Adds a connect method that returns an open socket or throws IOException.
 */
package X;

import java.io.IOException;
import java.net.Socket;

/** A network layer that can open its connection early, before the client session asks for it. */
public interface ConnectableNetworkLayer extends NetworkLayer {
    Socket connect() throws IOException;
}
