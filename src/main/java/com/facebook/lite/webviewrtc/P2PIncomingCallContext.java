/*
 * Describes a one-to-one incoming call from a peer-to-peer signaling message, read from JSON or
 * from a Parcel. The JSON constructor takes the message type, call id and id, and derives
 * sessionId by hashing the call id. For offer messages only, it also reads the caller and video
 * flag from the nested payload. writeToParcel and the Parcel constructor share one field order.
 */
package com.facebook.lite.webviewrtc;

import X.CallIdHasher;
import X.CallTypeConstants;
import X.ExceptionReporter;
import X.LogInitializer;
import X.P2PIncomingCallContextCreator;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class P2PIncomingCallContext implements IncomingCallContext {
    public static final Parcelable.Creator CREATOR = new P2PIncomingCallContextCreator();
    public final long callerId;
    public final long callId;
    public final int id;
    public final String messageType;
    public final int sessionId;
    public final boolean videoEnabled;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String getActionLabel() {
        return "Answer";
    }

    @Override
    public final Integer getCallSource() {
        return CallTypeConstants.ROOM;
    }

    @Override
    public final Integer getCallType() {
        return CallTypeConstants.ONE_ON_ONE;
    }

    @Override
    public final long getCallerId() {
        return this.callerId;
    }

    @Override
    public final boolean isRoomCall() {
        return false;
    }

    @Override
    public final boolean isVideoEnabled() {
        return this.videoEnabled;
    }

    public P2PIncomingCallContext(JSONObject json) throws JSONException {
        boolean video;
        long callerId = 0;
        this.messageType = json.getString("msg_type");
        this.callId = json.getLong("call_id");
        this.id = json.getInt("id");
        // sessionId is derived once from callId and stored, so a Parcel round trip carries the
        // value rather than rehashing.
        this.sessionId = CallIdHasher.hash(this.callId);
        // payload is a JSON document inside a string; it is parsed for every message type, so a
        // malformed payload throws even when no field of it is used.
        JSONObject payload = new JSONObject(json.getString("payload"));
        if (this.messageType.equals("offer")) {
            String from = json.getString("from");
            try {
                // A non-numeric from value is reported and callerId stays 0.
                callerId = Long.parseLong(from);
            } catch (NumberFormatException e) {
                LogInitializer.initializeLogging();
                ExceptionReporter.report(e);
            }
            video = payload.getBoolean("videoon");
        } else {
            video = false;
        }
        this.videoEnabled = video;
        this.callerId = callerId;
    }

    public P2PIncomingCallContext(Parcel parcel) {
        this.callerId = parcel.readLong();
        this.videoEnabled = parcel.readInt() != 0;
        String readString = parcel.readString();
        // A null message type is read back as an empty string.
        this.messageType = readString == null ? "" : readString;
        this.callId = parcel.readLong();
        this.id = parcel.readInt();
        this.sessionId = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.callerId);
        parcel.writeInt(this.videoEnabled ? 1 : 0);
        parcel.writeString(this.messageType);
        parcel.writeLong(this.callId);
        parcel.writeInt(this.id);
        parcel.writeInt(this.sessionId);
    }
}
