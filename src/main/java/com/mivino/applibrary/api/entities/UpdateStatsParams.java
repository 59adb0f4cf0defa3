/*
 * Bundles the arguments for changing statistics collection and lets them be parcelled and compared
 * by value. The fields are fixed at construction or filled once by readFromParcel through CREATOR;
 * there are no getters, so only equals, hashCode, toString and the parcel methods read them. The
 * parcel order is token, the flag, then url.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Parameters of the update_stats method: a token, the data collection flag and the report URL (null
 * for none).
 */
public class UpdateStatsParams extends Entity {
    private String token;
    /**
     * A primitive flag, so it is parcelled with the primitive boolean helpers and is never null.
     */
    private boolean is_dc_enabled;
    private String url;

    UpdateStatsParams() {}

    public UpdateStatsParams(String token, boolean is_dc_enabled, String url) {
        this.token = token;
        this.is_dc_enabled = is_dc_enabled;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateStatsParams that = (UpdateStatsParams) o;

        if (is_dc_enabled != that.is_dc_enabled) return false;
        if (token != null ? !token.equals(that.token) : that.token != null)
            return false;
        // url may be null; two null URLs compare equal.
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        int result = token != null ? token.hashCode() : 0;
        // Example: with token null, the flag true and url null, result goes 0, then 31*0+1 = 1,
        // then 31*1+0 = 31.
        result = 31 * result + (is_dc_enabled ? 1 : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UpdateStatsParams{" +
                "token='" + token + '\'' +
                ", is_dc_enabled=" + is_dc_enabled +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, token);
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, is_dc_enabled);
        ParcelIoUtilities.writeString(dest, flags, url);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        token = ParcelIoUtilities.readString(source);
        is_dc_enabled = ParcelIoUtilities.readPrimitiveBoolean(source);
        url = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<UpdateStatsParams> CREATOR = new Parcelable.Creator<UpdateStatsParams>() {
        @Override
        public UpdateStatsParams createFromParcel(Parcel source) {
            UpdateStatsParams instance = new UpdateStatsParams();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public UpdateStatsParams[] newArray(int size) {
            return new UpdateStatsParams[size];
        }
    };
}
