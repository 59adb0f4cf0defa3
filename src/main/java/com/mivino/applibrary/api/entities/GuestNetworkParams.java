/*
 * Pairs a token with a type string as a Parcelable request parameter for the guest network. token
 * is written before type and both are read back in the same order. CREATOR makes an empty instance
 * and lets readFromParcel fill it.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class GuestNetworkParams extends Entity {
    private String token;
    private String type;

    /**
     * Both fields stay null until readFromParcel runs.
     */
    GuestNetworkParams() {}

    public GuestNetworkParams(String token, String type) {
        this.token = token;
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GuestNetworkParams that = (GuestNetworkParams) o;

        // Either string may be null; a null field matches only a null field on the other side.
        if (token != null ? !token.equals(that.token) : that.token != null)
            return false;
        return type != null ? type.equals(that.type) : that.type == null;

    }

    @Override
    public String toString() {
        return "GuestNetworkParams{" +
                "token='" + token + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Example: token null and type null give 0. token null with a non-null type gives just
        // that type's hash code, since 31*0 adds nothing.
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, token);
        ParcelIoUtilities.writeString(dest,flags,type);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        token = ParcelIoUtilities.readString(source);
        type = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<GuestNetworkParams> CREATOR = new Parcelable.Creator<GuestNetworkParams>() {
        @Override
        public GuestNetworkParams createFromParcel(Parcel source) {
            GuestNetworkParams instance = new GuestNetworkParams();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GuestNetworkParams[] newArray(int size) {
            return new GuestNetworkParams[size];
        }
    };
}
