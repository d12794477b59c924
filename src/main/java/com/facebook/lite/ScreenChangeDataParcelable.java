/*
 * A Parcelable that carries a single int screen id, written and read back as one int.
 */
package com.facebook.lite;

import android.os.Parcel;
import android.os.Parcelable;

/** The screen an intent asks the main screen to show. */
public class ScreenChangeDataParcelable implements Parcelable {
    /**
     * Parcel rebuilds the object through a public static field that must be named CREATOR.
     */
    public static final Creator<ScreenChangeDataParcelable> CREATOR = new Creator<ScreenChangeDataParcelable>() {
        @Override
        public ScreenChangeDataParcelable createFromParcel(Parcel in) {
            // This read mirrors the single writeInt in writeToParcel, so the two must always
            // change together.
            return new ScreenChangeDataParcelable(in.readInt());
        }

        @Override
        public ScreenChangeDataParcelable[] newArray(int size) {
            return new ScreenChangeDataParcelable[size];
        }
    };

    public final int screenId;

    public ScreenChangeDataParcelable(int screenId) {
        this.screenId = screenId;
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(screenId);
    }
}
