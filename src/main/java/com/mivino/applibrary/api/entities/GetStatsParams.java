/*
 * Wraps a single token string as a Parcelable parameter object for the stats call. The token is
 * the only field written and read. CREATOR rebuilds an instance by running readFromParcel on one
 * made with the package-private constructor.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class GetStatsParams extends Entity {
    private String                           token;

    /**
     * Package-private, so only CREATOR and same-package code can create the empty instance that
     * readFromParcel then fills.
     */
    GetStatsParams() {}

    public GetStatsParams(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetStatsParams that = (GetStatsParams) o;

        // Two params with null tokens are equal, which matches hashCode returning 0 for a null
        // token.
        return token != null ? token.equals(that.token) : that.token == null;

    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetStatsParams{" +
                "token='" + token + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest,flags,token);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        token = ParcelIoUtilities.readString(source);
    }
    public static final Parcelable.Creator<GetStatsParams> CREATOR = new Parcelable.Creator<GetStatsParams>() {
        @Override
        public GetStatsParams createFromParcel(Parcel source) {
            GetStatsParams instance = new GetStatsParams();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetStatsParams[] newArray(int size) {
            return new GetStatsParams[size];
        }
    };
}
