/*
 * Maps an integer experiment value to a boolean; for example 2 and -1 both count as on.
 */
package X;

/** A server experiment value: 0 (the default) is the control group, any other value turns the experiment on. */
public final class ExperimentsFlag {
    public static boolean isEnabled(int value) {
        return value != 0;
    }
}
