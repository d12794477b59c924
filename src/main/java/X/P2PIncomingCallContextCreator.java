/*
 * Platform Parcelable creator that rebuilds a P2PIncomingCallContext through its Parcel
 * constructor and makes typed arrays when a list is unparcelled.
 */
package X;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.lite.webviewrtc.P2PIncomingCallContext;

public final class P2PIncomingCallContextCreator implements Parcelable.Creator<P2PIncomingCallContext> {
    @Override
    public P2PIncomingCallContext createFromParcel(Parcel parcel) {
        return new P2PIncomingCallContext(parcel);
    }

    @Override
    public P2PIncomingCallContext[] newArray(int size) {
        // Slots start null; the platform fills them.
        return new P2PIncomingCallContext[size];
    }
}
