package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class of the parcelable entities. Each subclass writes its fields in writeToParcel and
 * reads them back in the same order in readFromParcel, which its CREATOR calls on a new instance.
 */
public abstract class Entity implements Parcelable {

    /**
     * Zero, because no entity here puts file descriptors or other special objects in its parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public abstract void writeToParcel(Parcel dest, int flags);

    protected abstract void readFromParcel(Parcel source);
}
