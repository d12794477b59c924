/*
 * Holds one PhoneSignalListener, made when this class is first used.
 */
package X;

public final class SignalListenerHolder {
    public static final PhoneSignalListener listener = new PhoneSignalListener();
}
