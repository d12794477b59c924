/*
 * A FuryUtils subclass that only offers a way to make handlers on a looper, with a shortcut for
 * sending a four-field message.
 */
package X;

/** The process's native trace support; no native library is loaded here, so it adds nothing to traces. */
public final class NativeFuryHost extends FuryUtils {
    /** A handler on the looper whose messages go to the callback. */
    public static final class LooperHandler extends android.os.Handler {
        LooperHandler(android.os.Looper looper, android.os.Handler.Callback callback) {
            super(looper, callback);
        }

        public boolean sendMessage(int what, int arg1, int arg2, Object obj) {
            // obtainMessage takes a message from the pool; the result is false when the looper is
            // quitting and the message is not queued.
            return sendMessage(obtainMessage(what, arg1, arg2, obj));
        }
    }

    public static LooperHandler createHandler(android.os.Looper looper, android.os.Handler.Callback callback) {
        return new LooperHandler(looper, callback);
    }
}
