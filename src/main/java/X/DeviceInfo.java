/*
 * Each get call builds a fresh snapshot by reading the stored id, so a later store shows up on the
 * next call.
 */
package X;

/** This device's id as the server gave it ("device_id" in the app's preferences); null until then. */
public final class DeviceInfo {
    public final String deviceId;

    private DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public static DeviceInfo get() {
        return new DeviceInfo(StringLocalizer.getString("device_id", null));
    }
}
