/*
 * Enum passed through Android Parcels as its ordinal, so the order of the constants is part of the
 * parcel format.
 */
package com.mivino.applibrary.util;

import android.os.Parcel;
import android.os.Parcelable;

public enum SignalQuality implements Parcelable {
    HEALTHY, LOW, BAD, OFFLINE;

    public static final Creator<SignalQuality> CREATOR = new Creator<SignalQuality>() {
        @Override
        public SignalQuality createFromParcel(Parcel in) {
            // The int must come from writeToParcel with the same constant order; an out-of-range
            // value throws ArrayIndexOutOfBoundsException.
            return SignalQuality.values()[in.readInt()];
        }

        @Override
        public SignalQuality[] newArray(int size) {
            return new SignalQuality[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
