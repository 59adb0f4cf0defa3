/*
 * Carries the token and type strings sent with get_my_network. Both strings take part in equals
 * and hashCode. A Parcel carries the token first and then the type, and CREATOR rebuilds an
 * instance by reading them back in that order.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Parameters of the get_my_network method: a token and the client type.
 */
public class MyNetworkParams extends Entity {
    private String token;
    private String type;

    /**
     * Blank package-private constructor for CREATOR; both strings remain null until readFromParcel
     * runs.
     */
    MyNetworkParams() {}

    public MyNetworkParams(String token, String type) {
        this.token = token;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MyNetworkParams that = (MyNetworkParams) o;

        // Null-safe comparison: a token mismatch returns false before type is checked, and two
        // null values of a field count as equal.
        if (token != null ? !token.equals(that.token) : that.token != null)
            return false;
        return type != null ? type.equals(that.type) : that.type == null;
    }

    @Override
    public int hashCode() {
        // For example, a null token and type "a" give 0, then 31*0 + 97 = 97.
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MyNetworkParams{" +
                "token='" + token + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Token is written before type; readFromParcel must use the same order, or the two strings
        // come back swapped.
        ParcelIoUtilities.writeString(dest, flags, token);
        ParcelIoUtilities.writeString(dest, flags, type);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        token = ParcelIoUtilities.readString(source);
        type = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<MyNetworkParams> CREATOR = new Parcelable.Creator<MyNetworkParams>() {
        @Override
        public MyNetworkParams createFromParcel(Parcel source) {
            // Fills the empty instance from the Parcel instead of calling the public constructor.
            MyNetworkParams instance = new MyNetworkParams();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public MyNetworkParams[] newArray(int size) {
            return new MyNetworkParams[size];
        }
    };
}
