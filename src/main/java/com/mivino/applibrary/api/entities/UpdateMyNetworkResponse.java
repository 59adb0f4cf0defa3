/*
 * Carries the server's reply to an update of the user's own network: a JSON-RPC version string, an
 * error object, an UpdateMyNetworkResult and a numeric id. It is parcelable so it can pass between
 * Android components. CREATOR fills a blank instance through readFromParcel. That method must read
 * the version, error, result and id in the same order writeToParcel wrote them. The error and
 * result objects go through writeParcelable, so their own parcel code runs nested inside this
 * one's.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class UpdateMyNetworkResponse extends Entity {

    /**
     * Parcelable static creator object
     */
    public static final Parcelable.Creator<UpdateMyNetworkResponse> CREATOR = new Parcelable.Creator<UpdateMyNetworkResponse>() {

        // Starts empty and reads all four values from the parcel, including the two nested
        // objects.
        public UpdateMyNetworkResponse createFromParcel(Parcel parcel) {
            UpdateMyNetworkResponse object = new UpdateMyNetworkResponse();
            object.readFromParcel(parcel);
            return object;
        }

        public UpdateMyNetworkResponse[] newArray(int size) {
            return new UpdateMyNetworkResponse[size];
        }
    };

    private String version;
    private Error error;
    private UpdateMyNetworkResult result;
    private int id;

    /**
     * Package-private blank constructor used by CREATOR. Every reference is null and id is 0 until
     * the object is read from a parcel.
     */
    UpdateMyNetworkResponse() {
    }

    public UpdateMyNetworkResponse(String version, Error error, UpdateMyNetworkResult result, int id) {
        this.version = version;
        this.error = error;
        this.result = result;
        this.id = id;
    }

    /**
     * Gets a JSON-RPC version specifier
     *
     * @return version
     */
    public String getVersion() {
        return version;
    }

    /**
     * Gets the details about the error
     *
     * @return error
     */
    public Error getError() {
        return error;
    }


    /**
     * Gets the result
     *
     * @return result
     */
    public UpdateMyNetworkResult getResult() {
        return result;
    }

    /**
     * @return an ID of the response
     */
    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UpdateMyNetworkResponse other = (UpdateMyNetworkResponse) obj;
        // id is compared first as the cheapest check. The three references are then compared
        // null-safely, so two nulls count as equal and a null never equals a non-null.
        if (id != other.id)
            return false;
        if (version != null ? !version.equals(other.version) : other.version != null)
            return false;
        if (error != null ? !error.equals(other.error) : other.error != null)
            return false;
        return result != null ? result.equals(other.result) : other.result == null;
    }

    @Override
    public int hashCode() {
        int result1 = version != null ? version.hashCode() : 0;
        result1 = 31 * result1 + (error != null ? error.hashCode() : 0);
        result1 = 31 * result1 + (result != null ? result.hashCode() : 0);
        result1 = 31 * result1 + id;
        return result1;
    }

    @Override
    public String toString() {
        // The text holds version, result and id only, with result shown through its own toString.
        return "UpdateMyNetworkResponse{" +
                "version='" + version + '\'' +
                ", result=" + result +
                ", id=" + id +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the nested error before the result; readFromParcel depends on that order to put
        // each one in the right field.
        ParcelIoUtilities.writeString(out, flags, version);
        ParcelIoUtilities.writeParcelable(out, flags, error);
        ParcelIoUtilities.writeParcelable(out, flags, result);
        ParcelIoUtilities.writePrimitiveInt(out, flags, id);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Reads in the same order writeToParcel wrote: string, error, result, int.
        version = ParcelIoUtilities.readString(in);
        error = ParcelIoUtilities.readParcelable(in);
        result = ParcelIoUtilities.readParcelable(in);
        id = ParcelIoUtilities.readPrimitiveInt(in);
    }
}
