/*
 * A one-method contract that starts an update check and returns nothing.
 */
package X;

public interface UpdateChecker {
    void check();
}
