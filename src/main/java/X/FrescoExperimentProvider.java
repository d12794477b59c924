/*
 * Always supplies the same constant: two false flags joined by a double underscore, matching the
 * two parts of the field name.
 */
package X;

import java.util.function.Supplier;

/**
 * Crash report field: "shouldUseFresco__didLibLoadFail". Images here are decoded by the platform
 * (DefaultImageLoader) and no native image library is loaded, so neither holds.
 */
public final class FrescoExperimentProvider implements Supplier<String> {
    @Override
    public String get() {
        return "false__false";
    }
}
