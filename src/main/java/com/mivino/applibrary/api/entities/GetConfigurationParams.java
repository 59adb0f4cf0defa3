/*
 * Holds the single type string sent with a configuration request and lets it travel in Android
 * parcels, with equality and hashing on that one field.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Parameters of the get_configuration method: only the client type.
 */
public class GetConfigurationParams extends Entity {
    private String type;

    /**
     * Lets CREATOR build an instance with type null before readFromParcel sets it.
     */
    GetConfigurationParams() {}

    public GetConfigurationParams(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetConfigurationParams that = (GetConfigurationParams) o;

        // Both null counts as equal; a null and a non-null type never do.
        return type != null ? type.equals(that.type) : that.type == null;
    }

    @Override
    public int hashCode() {
        // With one field the hash is just the string's hash, or 0 when type is null.
        return type != null ? type.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetConfigurationParams{" +
                "type='" + type + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string is written here and one read in readFromParcel, which keeps the layout
        // symmetric.
        ParcelIoUtilities.writeString(dest, flags, type);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        type = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<GetConfigurationParams> CREATOR = new Parcelable.Creator<GetConfigurationParams>() {
        @Override
        public GetConfigurationParams createFromParcel(Parcel source) {
            GetConfigurationParams instance = new GetConfigurationParams();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetConfigurationParams[] newArray(int size) {
            return new GetConfigurationParams[size];
        }
    };
}
