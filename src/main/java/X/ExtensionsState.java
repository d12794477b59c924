/*
 * Mutable flags with no logic; each starts false until set.
 */
package X;

/** The watch-and-more modes an inline web view is in. */
public final class ExtensionsState {
    public boolean preventScroll;
    public boolean watchAndInstall;
    public boolean extensionEnabled;
    public boolean extensionVisible;
}
