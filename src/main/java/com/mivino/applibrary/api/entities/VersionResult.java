/*
 * Wraps one version string so it can be parcelled, compared by value and, unlike the other
 * results, changed after construction.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Result of the get_version method. The version is settable, since the model maps it to the API
 * version it speaks to the device.
 */
public class VersionResult extends Entity {
    private String version;

    VersionResult() {}

    public VersionResult(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Changing the version changes equals and hashCode, so an instance must not be changed while
     * it is held in a hash-based set or used as a map key.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VersionResult that = (VersionResult) o;

        return version != null ? version.equals(that.version) : that.version == null;
    }

    @Override
    public int hashCode() {
        // A null version hashes to 0, matching equals, which treats two null versions as equal.
        return version != null ? version.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "VersionResult{" +
                "version='" + version + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, version);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        // The single string is the whole parcel payload, so write and read stay in step as long as
        // both handle only version.
        version = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<VersionResult> CREATOR = new Parcelable.Creator<VersionResult>() {
        @Override
        public VersionResult createFromParcel(Parcel source) {
            VersionResult instance = new VersionResult();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public VersionResult[] newArray(int size) {
            return new VersionResult[size];
        }
    };
}
