/*
 * Holds a minimum app version string and a boolean flag from the configuration reply, and carries
 * both through Android parcels in that order. Equality and hashing use both fields.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Result of the get_configuration method: the lowest app version the device accepts, and whether
 * that limit applies.
 */
public class GetConfigurationResult extends Entity {
    /**
     * Stored as text; nothing here parses or compares versions.
     */
    private String min_app_version;
    /**
     * The getter keeps the underscore form of the field name, so is_box_managable() reads this
     * value.
     */
    private boolean is_box_managable;

    GetConfigurationResult() {}

    public GetConfigurationResult(String min_app_version, boolean is_box_managable) {
        this.min_app_version = min_app_version;
        this.is_box_managable = is_box_managable;
    }

    public String getMin_app_version() {
        return min_app_version;
    }

    public boolean is_box_managable() {
        return is_box_managable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetConfigurationResult that = (GetConfigurationResult) o;

        // The boolean is checked first, then the version string null-aware.
        if (is_box_managable != that.is_box_managable) return false;
        return min_app_version != null ? min_app_version.equals(that.min_app_version) : that.min_app_version == null;
    }

    @Override
    public int hashCode() {
        // Example: a null version with the flag true gives 0 * 31 + 1 = 1; with the flag false it
        // gives 0.
        int result = min_app_version != null ? min_app_version.hashCode() : 0;
        result = 31 * result + (is_box_managable ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GetConfigurationResult{" +
                "min_app_version='" + min_app_version + '\'' +
                ", is_box_managable=" + is_box_managable +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, min_app_version);
        // The boolean uses its own helper, and readFromParcel must read it after the string, as it
        // is written here.
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, is_box_managable);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        min_app_version = ParcelIoUtilities.readString(source);
        is_box_managable = ParcelIoUtilities.readPrimitiveBoolean(source);
    }

    public static final Parcelable.Creator<GetConfigurationResult> CREATOR = new Parcelable.Creator<GetConfigurationResult>() {
        @Override
        public GetConfigurationResult createFromParcel(Parcel source) {
            GetConfigurationResult instance = new GetConfigurationResult();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetConfigurationResult[] newArray(int size) {
            return new GetConfigurationResult[size];
        }
    };
}
