/*
 * Callbacks for a photo's zoom: each new scale, and reaching the smallest allowed scale.
 */
package X;

/** Told about a photo's zoom. */
public interface ScaleListener {
    void onScaleChanged(float scale);

    void onMinScaleReached();
}
