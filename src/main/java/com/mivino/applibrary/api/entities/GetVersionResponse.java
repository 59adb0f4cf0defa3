/*
 * Holds a version reply made of a version string, a VersionResult and an int id. It parcels them
 * directly through the Parcel API rather than ParcelIoUtilities. writeParcelable records the
 * object's class along with its data, which is why readFromParcel needs a ClassLoader to rebuild
 * result; this class's own loader is used.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class GetVersionResponse extends Entity {
    private String version;
    private VersionResult result;
    private int id;

    GetVersionResponse() {}

    public GetVersionResponse(String version, VersionResult result, int id) {
        this.version = version;
        this.result = result;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetVersionResponse that = (GetVersionResponse) o;

        if (id != that.id) return false;
        if (version != null ? !version.equals(that.version) : that.version != null)
            return false;
        return result != null ? result.equals(that.result) : that.result == null;

    }

    @Override
    public int hashCode() {
        int hash = version != null ? version.hashCode() : 0;
        hash = 31 * hash + (result != null ? result.hashCode() : 0);
        hash = 31 * hash + id;
        return hash;
    }

    @Override
    public String toString() {
        return "GetVersionResponse{" +
                "version='" + version + '\'' +
                ", result=" + result +
                ", id=" + id +
                '}';
    }

    public String getVersion() {
        return version;
    }

    public VersionResult getResult() {
        return result;
    }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel encodes a null string or a null parcelable with its own marker, so a null version
        // or result comes back as null. The order here is version, result, id.
        dest.writeString(version);
        dest.writeParcelable(result,flags);
        dest.writeInt(id);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        this.version = source.readString();
        // The generic return type is inferred from the VersionResult field, so if the object in
        // this slot has another class, the assignment throws ClassCastException.
        this.result = source.readParcelable(this.getClass().getClassLoader());
        this.id = source.readInt();
    }

    public static final Parcelable.Creator<GetVersionResponse> CREATOR = new Parcelable.Creator<GetVersionResponse>() {
        @Override
        public GetVersionResponse createFromParcel(Parcel source) {
            GetVersionResponse instance = new GetVersionResponse();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetVersionResponse[] newArray(int size) {
            return new GetVersionResponse[size];
        }
    };
}
