/*
 * Reads the stored string once, when the class loads, as a decimal long; a value that isn't
 * numeric throws there.
 */
package X;

/** Feature bits from the stored server settings ("feature_bits"); none when nothing is stored. */
public final class FeatureBits {
    public static final FeatureBits INSTANCE = new FeatureBits();
    public final long flags = Long.parseLong(StringLocalizer.store.prefs().getString("feature_bits", "0"));
}
