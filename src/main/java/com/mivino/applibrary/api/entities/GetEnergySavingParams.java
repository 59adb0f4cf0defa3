/*
 * Holds a token and a type string sent with an energy saving request and lets them travel in
 * Android parcels, token first, then type. Equality and hashing use both strings, null-aware.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Parameters of the get_energy_saving method: a token and the client type.
 */
public class GetEnergySavingParams extends Entity {
    private String token;
    private String type;

    GetEnergySavingParams() {}

    /**
     * Stores both strings as given, with no check for null or empty text.
     */
    public GetEnergySavingParams(String token, String type) {
        this.token = token;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetEnergySavingParams that = (GetEnergySavingParams) o;

        // A null token equals only a null token; otherwise String.equals decides.
        if (token != null ? !token.equals(that.token) : that.token != null)
            return false;
        return type != null ? type.equals(that.type) : that.type == null;
    }

    @Override
    public int hashCode() {
        // Example: a null token with type "a" hashes to 0 * 31 + 97 = 97.
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GetEnergySavingParams{" +
                "token='" + token + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token is written first and readFromParcel reads it first, so the two string fields
        // must keep this order on both sides.
        ParcelIoUtilities.writeString(dest, flags, token);
        ParcelIoUtilities.writeString(dest, flags, type);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        token = ParcelIoUtilities.readString(source);
        type = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<GetEnergySavingParams> CREATOR = new Parcelable.Creator<GetEnergySavingParams>() {
        @Override
        public GetEnergySavingParams createFromParcel(Parcel source) {
            GetEnergySavingParams instance = new GetEnergySavingParams();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetEnergySavingParams[] newArray(int size) {
            return new GetEnergySavingParams[size];
        }
    };
}
