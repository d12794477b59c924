/*
 * Rebuilds an MWIncomingCallContext from a parcel through its parcel constructor, and makes typed
 * arrays of the requested size.
 */
package X;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.lite.webviewrtc.MWIncomingCallContext;

public final class MWIncomingCallContextCreator implements Parcelable.Creator<MWIncomingCallContext> {
    @Override
    public MWIncomingCallContext createFromParcel(Parcel parcel) {
        return new MWIncomingCallContext(parcel);
    }

    @Override
    public MWIncomingCallContext[] newArray(int size) {
        return new MWIncomingCallContext[size];
    }
}
