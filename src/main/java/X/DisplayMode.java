/*
 * Enum whose two constants select where a video view is drawn.
 */
package X;

/** How a video view is shown: inside the page or over the whole screen. */
public enum DisplayMode {
    INLINE,
    FULL_SCREEN
}
