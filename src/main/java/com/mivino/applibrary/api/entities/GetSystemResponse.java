/*
 * Carries a system reply (a version string, a SystemResult payload, an int id and an optional
 * Error) and makes it transferable as a Parcelable. The parcel layout is version, result, id,
 * error, the same order as the constructor's parameters. readFromParcel keeps that order and casts
 * each parcelable slot to SystemResult and Error respectively. CREATOR builds an empty instance
 * with the package-private constructor and fills it from the parcel. equals and hashCode cover all
 * four fields, while toString prints only version, result and id.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class GetSystemResponse extends Entity {
    private String        version;
    private SystemResult  result;
    private int           id;
    private Error         error;

    GetSystemResponse() {}

    public GetSystemResponse(String version, SystemResult result, int id, Error error) {
        this.version = version;
        this.result = result;
        this.id = id;
        this.error = error;
    }

    public String getVersion() {
        return version;
    }

    public SystemResult getResult() {
        return result;
    }

    public int getId() {
        return id;
    }

    public Error getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetSystemResponse that = (GetSystemResponse) o;

        if (id != that.id) return false;
        if (version != null ? !version.equals(that.version) : that.version != null)
            return false;
        if (result != null ? !result.equals(that.result) : that.result != null)
            return false;
        return error != null ? error.equals(that.error) : that.error == null;

    }

    @Override
    public int hashCode() {
        // The local is named result1 so it does not shadow the result field. Example: version
        // null, result null, id 2 and error null give 0, 0, 31*0+2 = 2, then 31*2+0 = 62.
        int result1 = version != null ? version.hashCode() : 0;
        result1 = 31 * result1 + (result != null ? result.hashCode() : 0);
        result1 = 31 * result1 + id;
        result1 = 31 * result1 + (error != null ? error.hashCode() : 0);
        return result1;
    }

    @Override
    public String toString() {
        return "GetSystemResponse{" +
                "version='" + version + '\'' +
                ", result=" + result +
                ", id=" + id +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest,flags, version);
        ParcelIoUtilities.writeParcelable(dest,flags, result);
        ParcelIoUtilities.writePrimitiveInt(dest,flags, id);
        ParcelIoUtilities.writeParcelable(dest,flags,error);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        version = ParcelIoUtilities.readString(source);
        result = (SystemResult) ParcelIoUtilities.readParcelable(source);
        // id sits between the two parcelables, so reading it earlier or later would misalign the
        // error slot.
        id = ParcelIoUtilities.readPrimitiveInt(source);
        error = (Error) ParcelIoUtilities.readParcelable(source);
    }

    public static final Parcelable.Creator<GetSystemResponse> CREATOR = new Parcelable.Creator<GetSystemResponse>() {
        @Override
        public GetSystemResponse createFromParcel(Parcel source) {
            GetSystemResponse instance = new GetSystemResponse();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetSystemResponse[] newArray(int size) {
            return new GetSystemResponse[size];
        }
    };
}
