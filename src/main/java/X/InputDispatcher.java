package X;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The session's input: its tasks run one at a time on the session thread, and what it sends to the
 * server (key codes, messages) waits in the outbox for the connection to take.
 */
public final class InputDispatcher {
    /** One message for the server: its type and value. */
    public static final class Message {
        public final String type;
        public final Object value;

        public Message(String type, Object value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public String toString() {
            return type + "=" + (value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value);
        }
    }

    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "session_input");
        t.setDaemon(true);
        return t;
    });
    public final ArrayDeque<Message> outbox = new ArrayDeque<>();

    public void execute(Runnable task) {
        thread.execute(task);
    }

    public synchronized void send(Message message) {
        outbox.addLast(message);
    }

    public void send(InstrumentMessage message) {
        send(new Message("instrument", message.type));
    }

    public void sendKeyCode(int keyCode) {
        send(new Message("key", keyCode));
    }

    public synchronized Message poll() {
        return outbox.pollFirst();
    }
}
