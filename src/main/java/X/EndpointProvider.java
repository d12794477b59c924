/*
 * Supplies the current endpoint string, read from SocketLayer each time a report is built.
 */
package X;

import java.util.function.Supplier;

/** Crash report field: the server endpoint the socket layer connects to. */
public final class EndpointProvider implements Supplier<String> {
    @Override
    public String get() {
        return SocketLayer.endpoint();
    }
}
