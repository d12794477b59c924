/*
 * An immutable Parcelable of four strings. writeToParcel and createFromParcel must keep the same
 * order: link hash, room name, picture URL, ring subtitle.
 */
package com.facebook.lite.webviewrtc;

import android.os.Parcel;
import android.os.Parcelable;

/** A room call's link hash, name, picture and ring subtitle. */
public final class RoomMetaData implements Parcelable {
    public static final Parcelable.Creator<RoomMetaData> CREATOR = new Parcelable.Creator<RoomMetaData>() {
        @Override
        public RoomMetaData createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the four reads match the write order.
            // Null strings round-trip as null.
            return new RoomMetaData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public RoomMetaData[] newArray(int size) {
            return new RoomMetaData[size];
        }
    };
    public final String linkHash;
    public final String roomName;
    public final String profileUrl;
    public final String ringSubtitle;

    public RoomMetaData(String linkHash, String roomName, String profileUrl, String ringSubtitle) {
        this.linkHash = linkHash;
        this.roomName = roomName;
        this.profileUrl = profileUrl;
        this.ringSubtitle = ringSubtitle;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // All four fields are strings, so reordering these writes without the reads would silently
        // swap values instead of failing.
        parcel.writeString(linkHash);
        parcel.writeString(roomName);
        parcel.writeString(profileUrl);
        parcel.writeString(ringSubtitle);
    }
}
