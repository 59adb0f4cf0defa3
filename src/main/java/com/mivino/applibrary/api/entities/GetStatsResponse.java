/*
 * Carries a stats reply made of a version string, an optional Error, a GetStatsResult payload and
 * a numeric id, and moves it through a Parcel. The parcel layout is version, error, result, id,
 * which is also the constructor's argument order. readFromParcel casts each parcelable slot back
 * to its field type, so the writer must place objects of those types in those slots. equals and
 * hashCode use all four fields, while toString leaves out error.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class GetStatsResponse extends Entity {
    private String     version;
    private GetStatsResult result;
    private Error      error;
    private int        id;

    GetStatsResponse() {}

    public GetStatsResponse(String version, Error error, GetStatsResult result, int id) {
        this.version = version;
        this.error = error;
        this.result = result;
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public Error getError() {
        return error;
    }

    public GetStatsResult getResult() {
        return result;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetStatsResponse that = (GetStatsResponse) o;

        // The int id is compared first, before the nested objects' equals calls.
        if (id != that.id) return false;
        if (version != null ? !version.equals(that.version) : that.version != null)
            return false;
        if (error != null ? !error.equals(that.error) : that.error != null)
            return false;
        return result != null ? result.equals(that.result) : that.result == null;

    }

    @Override
    public int hashCode() {
        // Named result1 so it does not shadow the result field read two lines below. Example: all
        // references null and id 7 give 0, 0, 0, then 31*0+7 = 7.
        int result1 = version != null ? version.hashCode() : 0;
        result1 = 31 * result1 + (error != null ? error.hashCode() : 0);
        result1 = 31 * result1 + (result != null ? result.hashCode() : 0);
        result1 = 31 * result1 + id;
        return result1;
    }

    @Override
    public String toString() {
        return "GetStatsResponse{" +
                "version='" + version + '\'' +
                ", result=" + result +
                ", id=" + id +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest,flags,version);
        ParcelIoUtilities.writeParcelable(dest,flags,error);
        ParcelIoUtilities.writeParcelable(dest,flags,result);
        ParcelIoUtilities.writePrimitiveInt(dest,flags,id);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        version = ParcelIoUtilities.readString(source);
        // The casts succeed only if the objects read from these slots have these types; anything
        // else throws ClassCastException here.
        error = (Error) ParcelIoUtilities.readParcelable(source);
        result = (GetStatsResult) ParcelIoUtilities.readParcelable(source);
        id = ParcelIoUtilities.readPrimitiveInt(source);
    }

    public static final Parcelable.Creator<GetStatsResponse> CREATOR = new Parcelable.Creator<GetStatsResponse>() {
        @Override
        public GetStatsResponse createFromParcel(Parcel source) {
            GetStatsResponse instance = new GetStatsResponse();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetStatsResponse[] newArray(int size) {
            return new GetStatsResponse[size];
        }
    };
}
