/*
 * Four movement directions that travel in a Parcel as their ordinal int and are rebuilt by
 * indexing values().
 */
package com.mivino.applibrary.util;

import android.os.Parcel;
import android.os.Parcelable;

public enum Direction implements Parcelable {

    TOPtoBOTTOM,
    BOTTOMtoTOP,
    LEFTtoRIGHT,
    RIGHTtoLEFT;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel destination, final int flags) {
        // Only the ordinal is written, so reordering or inserting constants changes which
        // direction an existing parcel decodes to.
        destination.writeInt(ordinal());
    }

    public static final Parcelable.Creator<Direction> CREATOR = new Parcelable.Creator<Direction>() {
        @Override
        public Direction createFromParcel(final Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public Direction[] newArray(final int size) {
            return new Direction[size];
        }
    };
}
