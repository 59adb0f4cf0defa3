/*
 * Holds the reply to the get_my_network call as four fields: a version string, a
 * GuestNetworkResult, an Error and an integer id. Callers read the outcome through getResult and
 * getError. Two replies are equal only when every one of the four fields matches, and hashCode
 * folds in the same four fields. For Parcel transfer, writeToParcel emits the fields in a fixed
 * order, and CREATOR rebuilds an instance through the package-private no-argument constructor
 * followed by readFromParcel.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Response of the get_my_network method.
 */
public class GetMyNetworkResponse extends Entity {
    private String version;
    private GuestNetworkResult result;
    private Error error;
    private int id;

    /**
     * Package-private and empty so that CREATOR can build a blank instance and then fill it from a
     * Parcel.
     */
    GetMyNetworkResponse() {}

    public GetMyNetworkResponse(String version, GuestNetworkResult result, Error error, int id) {
        this.version = version;
        this.result = result;
        this.error = error;
        this.id = id;
    }

    public GuestNetworkResult getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetMyNetworkResponse that = (GetMyNetworkResponse) o;

        // The primitive id is compared first, so a mismatch returns before any object comparison;
        // the three object fields then use null-safe equals, where two nulls count as equal.
        if (id != that.id) return false;
        if (version != null ? !version.equals(that.version) : that.version != null)
            return false;
        if (result != null ? !result.equals(that.result) : that.result != null)
            return false;
        return error != null ? error.equals(that.error) : that.error == null;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with multiplier 31, and a null counts as 0. For example, with
        // all three references null and id 5 the hash is ((0*31+0)*31+0)*31+5 = 5.
        int result1 = version != null ? version.hashCode() : 0;
        result1 = 31 * result1 + (result != null ? result.hashCode() : 0);
        result1 = 31 * result1 + (error != null ? error.hashCode() : 0);
        result1 = 31 * result1 + id;
        return result1;
    }

    @Override
    public String toString() {
        return "GetMyNetworkResponse{" +
                "version='" + version + '\'' +
                ", result=" + result +
                ", error=" + error +
                ", id=" + id +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, version);
        ParcelIoUtilities.writeParcelable(dest, flags, result);
        ParcelIoUtilities.writeParcelable(dest, flags, error);
        ParcelIoUtilities.writePrimitiveInt(dest, flags, id);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        // Reads must follow the exact order of writeToParcel (version, result, error, id) because
        // a Parcel is read back sequentially. Reordering either method shifts every later field.
        version = ParcelIoUtilities.readString(source);
        result = ParcelIoUtilities.readParcelable(source);
        error = ParcelIoUtilities.readParcelable(source);
        id = ParcelIoUtilities.readPrimitiveInt(source);
    }

    public static final Parcelable.Creator<GetMyNetworkResponse> CREATOR = new Parcelable.Creator<GetMyNetworkResponse>() {
        @Override
        public GetMyNetworkResponse createFromParcel(Parcel source) {
            GetMyNetworkResponse instance = new GetMyNetworkResponse();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetMyNetworkResponse[] newArray(int size) {
            return new GetMyNetworkResponse[size];
        }
    };
}
