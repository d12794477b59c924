/*
 * Four choices for fitting a photo into its view when it is first shown.
 */
package X;

/** How a photo is first scaled into its view. */
public enum ScaleType {
    FIT_CENTER,
    CENTER_CROP,
    FIT_WIDTH,
    FIT_HEIGHT
}
