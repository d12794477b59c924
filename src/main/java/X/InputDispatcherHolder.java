/*
 * A static slot for the dispatcher, null until assigned.
 */
package X;

public final class InputDispatcherHolder {
    public static InputDispatcher dispatcher;
}
