/*
 * Holds a stats result made of one flag and a url string, with Parcelable support. The flag is
 * written before url, and readFromParcel reads them back in that order. CREATOR fills a fresh
 * instance through readFromParcel.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class GetStatsResult extends Entity {
    private boolean is_dc_enabled;
    private String  url;

    /**
     * Used by CREATOR; the flag stays false and url stays null until readFromParcel runs.
     */
    GetStatsResult() {}

    public GetStatsResult(boolean is_dc_enabled, String url) {
        this.is_dc_enabled = is_dc_enabled;
        this.url = url;
    }

    public boolean is_dc_enabled() {
        return is_dc_enabled;
    }

    @Override
    public String toString() {
        return "GetStatsResult{" +
                "url='" + url + '\'' +
                ", is_dc_enabled=" + is_dc_enabled +
                '}';
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetStatsResult that = (GetStatsResult) o;

        if (is_dc_enabled != that.is_dc_enabled) return false;
        // A null url matches only another null url.
        return url != null ? url.equals(that.url) : that.url == null;

    }

    @Override
    public int hashCode() {
        // url is hashed before the flag, the reverse of the field order. Example: url null with
        // is_dc_enabled true gives 0, then 31*0+1 = 1; with the flag false the result is 0.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (is_dc_enabled ? 1 : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, is_dc_enabled);
        ParcelIoUtilities.writeString(dest, flags, url);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        is_dc_enabled = ParcelIoUtilities.readPrimitiveBoolean(source);
        url = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<GetStatsResult> CREATOR = new Parcelable.Creator<GetStatsResult>() {
        @Override
        public GetStatsResult createFromParcel(Parcel source) {
            GetStatsResult instance = new GetStatsResult();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetStatsResult[] newArray(int size) {
            return new GetStatsResult[size];
        }
    };
}
