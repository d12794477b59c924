/*
 * Has two separate paths. execute queues work on one daemon thread in submission order. send
 * appends to the outbox under this object's monitor and wakes any taker. take blocks until a
 * message arrives, while poll returns null at once when the outbox is empty.
 */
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

        /** The message as one readable line: its type, then its value; arrays show their elements. */
        @Override
        public String toString() {
            // Wrapping the value in a one-element array lets deepToString print nested arrays, and
            // the outer brackets are then cut off. Value 13 with type "key" gives "key=13", and an
            // int array {1, 2} gives "[1, 2]" after the "=".
            String text = java.util.Arrays.deepToString(new Object[] {value});
            return (type + "=" + text.substring(1, text.length() - 1)).replace("\n", "\\n");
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
        notifyAll();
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

    /** Waits for the next message for the server. */
    public synchronized Message take() throws InterruptedException {
        // The loop checks again after each wake-up, since wait can return without a notify or
        // another taker can empty the outbox first.
        while (outbox.isEmpty()) {
            wait();
        }
        return outbox.pollFirst();
    }
}
