/*
 * Defaults to false, so video is on unless the user turns it off.
 */
package X;

/** What the user chose on the incoming call screen before answering. */
public final class CallState {
    public boolean videoOff;
}
