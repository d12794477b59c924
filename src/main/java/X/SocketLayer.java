package X;

/** The socket network layer to the app's server. */
public class SocketLayer implements ConnectableNetworkLayer {
}
