/*
 * Describes a guest network's state: whether it is on, its name and password, whether a timeout
 * applies, the timeout length and a client count. writeToParcel emits the six fields in
 * declaration order, with flags, strings and ints interleaved. readFromParcel reads them back in
 * exactly that order, and CREATOR fills an instance made by the package-private constructor.
 * equals and hashCode use all six fields.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class GuestNetworkResult extends Entity {
    private boolean is_enabled;
    private String  name;
    private String  password;
    private boolean is_timeout_enabled;
    /**
     * A plain int whose unit this code does not fix; it is compared, hashed and parcelled as a raw
     * number.
     */
    private int     timeout_duration;
    private int     client_total;

    GuestNetworkResult() {}

    public GuestNetworkResult(boolean is_enabled, String name, String password, boolean is_timeout_enabled, int timeout_duration, int client_total) {
        this.is_enabled = is_enabled;
        this.name = name;
        this.password = password;
        this.is_timeout_enabled = is_timeout_enabled;
        this.timeout_duration = timeout_duration;
        this.client_total = client_total;
    }

    public boolean is_enabled() {
        return is_enabled;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public boolean is_timeout_enabled() {
        return is_timeout_enabled;
    }

    public int getTimeout_duration() {
        return timeout_duration;
    }

    public int getClient_total() {
        return client_total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GuestNetworkResult that = (GuestNetworkResult) o;

        // The four primitive fields are compared first and the strings afterwards; each string
        // counts null as equal only to null.
        if (is_enabled != that.is_enabled) return false;
        if (is_timeout_enabled != that.is_timeout_enabled) return false;
        if (timeout_duration != that.timeout_duration) return false;
        if (client_total != that.client_total) return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        return password != null ? password.equals(that.password) : that.password == null;

    }

    @Override
    public int hashCode() {
        // Example: is_enabled true, name and password null, timeout off, timeout_duration 30 and
        // client_total 2 give 1, 31, 961, 29791, 29791*31+30 = 923551, then 923551*31+2 =
        // 28630083.
        int result = (is_enabled ? 1 : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (is_timeout_enabled ? 1 : 0);
        result = 31 * result + timeout_duration;
        result = 31 * result + client_total;
        return result;
    }

    @Override
    public String toString() {
        return "GuestNetworkResult{" +
                "is_enabled=" + is_enabled +
                ", name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", is_timeout_enabled=" + is_timeout_enabled +
                ", timeout_duration=" + timeout_duration +
                ", client_total=" + client_total +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans, strings and ints are interleaved here, so reading in a different order would
        // take one field's data as another type instead of just swapping values.
        ParcelIoUtilities.writePrimitiveBoolean(dest,flags, is_enabled);
        ParcelIoUtilities.writeString(dest,flags, name);
        ParcelIoUtilities.writeString(dest,flags, password);
        ParcelIoUtilities.writePrimitiveBoolean(dest,flags, is_timeout_enabled);
        ParcelIoUtilities.writePrimitiveInt(dest,flags, timeout_duration);
        ParcelIoUtilities.writePrimitiveInt(dest,flags, client_total);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        is_enabled = ParcelIoUtilities.readPrimitiveBoolean(source);
        name = ParcelIoUtilities.readString(source);
        password = ParcelIoUtilities.readString(source);
        is_timeout_enabled = ParcelIoUtilities.readPrimitiveBoolean(source);
        timeout_duration = ParcelIoUtilities.readPrimitiveInt(source);
        client_total = ParcelIoUtilities.readPrimitiveInt(source);
    }
    /**
     * Android requires this public static CREATOR field to rebuild the class from a parcel;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<GuestNetworkResult> CREATOR = new Parcelable.Creator<GuestNetworkResult>() {
        @Override
        public GuestNetworkResult createFromParcel(Parcel source) {
            GuestNetworkResult instance = new GuestNetworkResult();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GuestNetworkResult[] newArray(int size) {
            return new GuestNetworkResult[size];
        }
    };
}
