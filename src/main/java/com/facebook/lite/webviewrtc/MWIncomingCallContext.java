/*
 * Builds an incoming-call description from a pushed JSON message or from a Parcel, and writes it
 * back to a Parcel. From JSON, the header yields ServerInfo and messageType picks the type. Only a
 * RING message goes on to read the ring request for video, caller, a random nonce and optional
 * room metadata. Without room metadata, the call is typed as group or one-to-one by participant
 * count and gets a roomState hashed from the nonce. The Parcel constructor reads fields in the
 * order writeToParcel writes them.
 */
package com.facebook.lite.webviewrtc;

import X.CallIdHasher;
import X.CallTypeConstants;
import X.CallTypeNames;
import X.ExceptionReporter;
import X.LogInitializer;
import X.MWIncomingCallContextCreator;
import X.ServerInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MWIncomingCallContext implements IncomingCallContext {
    public static final Pattern LINK_PATTERN;
    public static final Parcelable.Creator CREATOR = new MWIncomingCallContextCreator();
    public final long callerId;
    public final boolean videoEnabled;
    public final long nonce;
    public final RoomMetaData roomMetadata;
    public final int roomState;
    public final Integer roomType;
    public final ServerInfo serverInfoData;
    public final Integer type;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final Integer getCallType() {
        // Returns roomType rather than type, so a RING without room metadata reports GROUP or
        // ONE_ON_ONE.
        return this.roomType;
    }

    @Override
    public final long getCallerId() {
        return this.callerId;
    }

    @Override
    public final String getActionLabel() {
        if (isRoomCall()) {
            return "Join Room";
        }
        return "Answer";
    }

    @Override
    public final Integer getCallSource() {
        return CallTypeConstants.GROUP;
    }

    @Override
    public final boolean isRoomCall() {
        // Only a RING message whose room_metadata entry parsed successfully gets non-null
        // metadata.
        return this.roomMetadata != null;
    }

    @Override
    public final boolean isVideoEnabled() {
        return this.videoEnabled;
    }

    static {
        LINK_PATTERN = Pattern.compile("^(?:https?://)?(?:www\\.)?(?:m\\.me/v/|msngr\\.com/|messenger.com/[Gg]roup[Cc]all/LINK:|messenger.com/GROUPCALL/LINK:|facebook.com/[Gg]roup[Cc]all/LINK:|facebook.com/GROUPCALL/LINK:)(.*)");
    }

    public MWIncomingCallContext(JSONObject json) throws JSONException {
        Integer type;
        long callerId;
        String serverInfo;
        // Read with get and compared via toString, so a non-string messageType is matched by its
        // text form.
        Object messageType = json.get("messageType");
        JSONObject header = json.getJSONObject("jsonPayload").getJSONObject("header");
        if (header.has("serverInfoData")) {
            serverInfo = header.getString("serverInfoData");
        } else {
            serverInfo = null;
        }
        int conferenceType = header.has("conferenceType") ? header.getInt("conferenceType") : 0;
        // transactionId and conferenceName are required, since getString throws when they are
        // missing; serverInfoData and conferenceType fall back to null and 0.
        this.serverInfoData = new ServerInfo(serverInfo, header.getString("transactionId"), header.getString("conferenceName"), conferenceType);
        // "RING" maps to ROOM, "DISMISS" to GROUP, and anything else to ONE_ON_ONE.
        switch (messageType.toString()) {
            case "RING":
                type = CallTypeConstants.ROOM;
                break;
            case "DISMISS":
                type = CallTypeConstants.GROUP;
                break;
            default:
                type = CallTypeConstants.ONE_ON_ONE;
                break;
        }
        this.type = type;
        // Non-RING messages stop here with video off, caller 0, no metadata, nonce 0 and roomType
        // UNKNOWN, so the body is never read for them.
        if (type != CallTypeConstants.ROOM) {
            this.videoEnabled = false;
            this.callerId = 0L;
            this.roomMetadata = null;
            this.roomType = CallTypeConstants.UNKNOWN;
            this.nonce = 0L;
            this.roomState = 0;
            return;
        }
        JSONObject ringRequest = json.getJSONObject("jsonPayload").getJSONObject("body").getJSONObject("ringRequest");
        int ringType = ringRequest.getInt("ringType");
        boolean video = false;
        // Only ring types 1, 3 and 5 mean video; for example 2 leaves video off.
        if (ringType == 1 || ringType == 3 || ringType == 5) {
            video = true;
        }
        this.videoEnabled = video;
        String caller = ringRequest.getString("caller");
        try {
            // A non-numeric caller is reported and recorded as 0 rather than aborting
            // construction.
            callerId = Long.parseLong(caller);
        } catch (NumberFormatException e) {
            LogInitializer.initializeLogging();
            ExceptionReporter.report(e);
            callerId = 0;
        }
        this.callerId = callerId;
        // Shifts the random int into a positive range.
        this.nonce = ((long) new Random().nextInt()) - -2147483648L + 1L;
        // Scans app messages in order and keeps the first room_metadata entry whose embedded data
        // parses with all four keys; a malformed entry is reported and the scan continues. Missing
        // body, genericMessage or topic keys still throw out of the constructor.
        JSONArray appMessages = ringRequest.getJSONArray("appMessages");
        RoomMetaData roomMetaData = null;
        int i = 0;
        while (i < appMessages.length()) {
            JSONObject genericMessage = appMessages.getJSONObject(i).getJSONObject("body").getJSONObject("genericMessage");
            if ("room_metadata".equals(genericMessage.getString("topic"))) {
                try {
                    JSONObject data = new JSONObject(genericMessage.getString("data"));
                    roomMetaData = new RoomMetaData(data.getString("link_hash"), data.getString("room_name"), data.getString("profile_url"), data.getString("ring_subtitle"));
                    break;
                } catch (JSONException e) {
                    LogInitializer.initializeLogging();
                    ExceptionReporter.report(e);
                }
            }
            i++;
        }
        this.roomMetadata = roomMetaData;
        if (roomMetaData == null) {
            // The nonce is nextInt plus 2147483649, so it lies between 1 and 4294967296 (nextInt
            // -2147483648 gives 1, 0 gives 2147483649); its hash becomes roomState.
            this.roomState = CallIdHasher.hash(this.nonce);
            // More than one other participant makes it a group call: 2 gives GROUP, while 1 or 0
            // gives ONE_ON_ONE.
            if (ringRequest.getJSONArray("otherParticipants").length() > 1) {
                this.roomType = CallTypeConstants.GROUP;
            } else {
                this.roomType = CallTypeConstants.ONE_ON_ONE;
            }
            return;
        }
        this.roomState = 0;
        this.roomType = type;
    }

    /**
     * Reads fields in the order writeToParcel writes them; reordering on one side shifts every
     * later field.
     */
    public MWIncomingCallContext(Parcel parcel) {
        Integer num;
        String typeName = parcel.readString();
        if (typeName == null) {
            throw null;
        }
        // Names map back to types as in writeToParcel; a name other than RING, DISMISS or
        // UNSUPPORTED throws IllegalArgumentException.
        if (typeName.equals("RING")) {
            num = CallTypeConstants.ROOM;
        } else if (typeName.equals("DISMISS")) {
            num = CallTypeConstants.GROUP;
        } else if (typeName.equals("UNSUPPORTED")) {
            num = CallTypeConstants.ONE_ON_ONE;
        } else {
            throw new IllegalArgumentException(typeName);
        }
        this.type = num;
        String info = parcel.readString();
        String transactionId = parcel.readString();
        if (transactionId == null) {
            throw null;
        }
        String conferenceName = parcel.readString();
        if (conferenceName == null) {
            throw null;
        }
        this.serverInfoData = new ServerInfo(info, transactionId, conferenceName, parcel.readInt());
        this.videoEnabled = parcel.readInt() != 0;
        this.callerId = parcel.readLong();
        // Resolves the nested RoomMetaData with the class loader of its CREATOR's class; a null
        // written by writeToParcel reads back as null, keeping isRoomCall false.
        this.roomMetadata = (RoomMetaData) parcel.readParcelable(RoomMetaData.CREATOR.getClass().getClassLoader());
        this.nonce = parcel.readLong();
        this.roomState = parcel.readInt();
        String readString = parcel.readString();
        if (readString == null) {
            throw null;
        }
        // Accepts only the names written through CallTypeNames.nameOf at the end of writeToParcel;
        // ROOM, GROUP, ONE_ON_ONE and UNKNOWN are recognised, and anything else throws.
        if (readString.equals("ROOM")) {
            num = CallTypeConstants.ROOM;
        } else if (readString.equals("GROUP")) {
            num = CallTypeConstants.GROUP;
        } else if (readString.equals("ONE_ON_ONE")) {
            num = CallTypeConstants.ONE_ON_ONE;
        } else if (readString.equals("UNKNOWN")) {
            num = CallTypeConstants.UNKNOWN;
        } else {
            throw new IllegalArgumentException(readString);
        }
        this.roomType = num;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        String str;
        // Encodes type by numeric value: 0 is RING, 1 DISMISS, 2 UNSUPPORTED, and any other value
        // is also written as RING.
        switch (this.type.intValue()) {
            case 0:
                str = "RING";
                break;
            case 1:
                str = "DISMISS";
                break;
            case 2:
                str = "UNSUPPORTED";
                break;
            default:
                str = "RING";
                break;
        }
        parcel.writeString(str);
        ServerInfo serverInfo = this.serverInfoData;
        parcel.writeString(serverInfo.info);
        parcel.writeString(serverInfo.transactionId);
        parcel.writeString(serverInfo.conferenceName);
        parcel.writeInt(serverInfo.type);
        parcel.writeInt(this.videoEnabled ? 1 : 0);
        parcel.writeLong(this.callerId);
        // writeParcelable accepts null, so a call without room metadata is written as a null
        // entry.
        parcel.writeParcelable(this.roomMetadata, i);
        parcel.writeLong(this.nonce);
        parcel.writeInt(this.roomState);
        parcel.writeString(CallTypeNames.nameOf(this.roomType));
    }
}
