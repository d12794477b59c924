/*
 * Receives a row's checked state after it changes; the argument is the state the row now holds.
 */
package internal;

/** Hears a storage row being toggled, with its new state. */
public interface CheckedListener {
    void onCheckedChanged(boolean checked);
}
