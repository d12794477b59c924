/*
 * Posts each value under its name to the login event hub, in a fixed order.
 */
package X;

import com.facebook.lite.deviceid.FbLitePhoneIdStore;

import java.util.Locale;

/** Reads what the login message needs ahead of the login: phone id, device id, locale and version. */
public final class LoginMessageDeps implements Runnable {
    @Override
    public void run() {
        AppEventHubImpl hub = PerfMonitor.eventHub.loginEventHub;
        hub.post("phone_id", FbLitePhoneIdStore.getInstance().getPhoneId().id);
        // The device id may not be known yet; only a present one is posted, so that key can be
        // missing.
        String deviceId = DeviceInfo.get().deviceId;
        if (deviceId != null) {
            hub.post("device_id", deviceId);
        }
        hub.post("locale", Locale.getDefault().toString());
        hub.post("version_code", AppVersion.getBuildVersion());
    }
}
