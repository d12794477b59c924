/*
 * Stores the platform's signal level, 0 to 4, in a volatile field; it reads -1 until the first
 * callback.
 */
package X;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/** Keeps the phone's signal level while anything subscribes to it. */
public final class PhoneSignalListener extends PhoneStateListener {
    public static int subscriberCount;
    public volatile int level = -1;

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        level = signalStrength.getLevel();
    }
}
