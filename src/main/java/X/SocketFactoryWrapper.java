/*
 * Delegates every SSL socket factory call to the wrapped factory and passes each created socket
 * through tune, which sets its receive buffer size before returning it. Cipher suite lists come
 * back from the wrapped factory unchanged.
 */
package X;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/** An SSL socket factory whose sockets get the given receive buffer size in bytes. */
public final class SocketFactoryWrapper extends SSLSocketFactory {
    private final SSLSocketFactory factory;
    /**
     * Must be above 0: Socket.setReceiveBufferSize throws IllegalArgumentException for 0 or less,
     * and that exception reaches the createSocket caller.
     */
    private final int receiveBufferSize;

    public SocketFactoryWrapper(SSLSocketFactory factory, int receiveBufferSize) {
        this.factory = factory;
        this.receiveBufferSize = receiveBufferSize;
    }

    private Socket tune(Socket socket) throws IOException {
        // The size is a hint the system may adjust; a SocketException from it reaches the caller.
        socket.setReceiveBufferSize(receiveBufferSize);
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // Only this form returns an unconnected socket, so only here is the size set before a
        // connection is made; the other forms tune a socket that is already connected.
        return tune(factory.createSocket());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // The new socket layered over the given one is tuned, not the socket passed in.
        return tune(factory.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return tune(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return tune(factory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return tune(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return tune(factory.createSocket(address, port, localAddress, localPort));
    }
}
