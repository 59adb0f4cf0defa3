/*
 * Holds one outgoing request envelope and moves it across Android parcels, compares it by value
 * and prints it. writeToParcel and readFromParcel must visit version, method, id and params in the
 * same order, because the parcel carries no field names. CREATOR builds an empty instance with the
 * no-argument constructor and fills it through readFromParcel. equals, hashCode and toString all
 * cover the same four fields, so two requests with equal fields compare equal and hash alike.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * JSON-RPC request body: API version, method name, request id and the method's parameters (null for
 * methods that take none).
 */
public class RequestParameters extends Entity {
    private String version;
    private String method;
    private int id;
    private Entity params;

    /**
     * Package-private and without arguments so CREATOR can make a blank instance for
     * readFromParcel to fill.
     */
    RequestParameters() {}

    public RequestParameters(String version, String method, int id, Entity params) {
        this.version = version;
        this.method = method;
        this.id = id;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RequestParameters that = (RequestParameters) o;

        if (id != that.id) return false;
        if (version != null ? !version.equals(that.version) : that.version != null)
            return false;
        if (method != null ? !method.equals(that.method) : that.method != null)
            return false;
        // Comparing params is left to the nested entity's own equals; two null params count as
        // equal.
        return params != null ? params.equals(that.params) : that.params == null;
    }

    @Override
    public int hashCode() {
        int result = version != null ? version.hashCode() : 0;
        result = 31 * result + (method != null ? method.hashCode() : 0);
        // Worked example: with version and method null, id 5 and params null, result goes 0, then
        // 0, then 31*0+5 = 5, then 31*5+0 = 155.
        result = 31 * result + id;
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RequestParameters{" +
                "version='" + version + '\'' +
                ", method='" + method + '\'' +
                ", id=" + id +
                ", params=" + params +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, version);
        ParcelIoUtilities.writeString(dest, flags, method);
        ParcelIoUtilities.writePrimitiveInt(dest, flags, id);
        // params is written as a nested parcelable, so its own class writes its fields at this
        // point; readFromParcel must take it back at this same position, last.
        ParcelIoUtilities.writeParcelable(dest, flags, params);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        version = ParcelIoUtilities.readString(source);
        method = ParcelIoUtilities.readString(source);
        id = ParcelIoUtilities.readPrimitiveInt(source);
        params = ParcelIoUtilities.readParcelable(source);
    }

    public static final Parcelable.Creator<RequestParameters> CREATOR = new Parcelable.Creator<RequestParameters>() {
        @Override
        public RequestParameters createFromParcel(Parcel source) {
            RequestParameters instance = new RequestParameters();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public RequestParameters[] newArray(int size) {
            return new RequestParameters[size];
        }
    };
}
