/*
 * Carries the server's reply to a guest network update: a JSON-RPC version string, an error
 * object, an UpdateGuestNetworkResult and a numeric id. It is parcelable so it can be passed
 * between Android components. CREATOR rebuilds it by filling a blank instance through
 * readFromParcel, which must read the four values in the order writeToParcel wrote them. The error
 * and result objects are written through writeParcelable, so their own parcel code runs nested
 * inside this one's.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class UpdateGuestNetworkResponse extends Entity {

    /**
     * Parcelable static creator object
     */
    public static final Parcelable.Creator<UpdateGuestNetworkResponse> CREATOR = new Parcelable.Creator<UpdateGuestNetworkResponse>() {

        // Fills a fresh instance from the parcel. The data must come from this class's
        // writeToParcel, including the nested error and result entries.
        public UpdateGuestNetworkResponse createFromParcel(Parcel parcel) {
            UpdateGuestNetworkResponse object = new UpdateGuestNetworkResponse();
            object.readFromParcel(parcel);
            return object;
        }

        public UpdateGuestNetworkResponse[] newArray(int size) {
            return new UpdateGuestNetworkResponse[size];
        }
    };

    private String version;
    private Error error;
    private UpdateGuestNetworkResult result;
    private int id;

    /**
     * This blank constructor is package-private and is used only to let CREATOR build an instance
     * before readFromParcel sets its fields.
     */
    UpdateGuestNetworkResponse() {
    }

    public UpdateGuestNetworkResponse(String version, Error error, UpdateGuestNetworkResult result, int id) {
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
     * @return Error
     */

    public Error getError() {
        return error;
    }

    /**
     * Gets response result from the server
     *
     * @return UpdateGuestNetworkResult
     */
    public UpdateGuestNetworkResult getResult() {
        return result;
    }

    /**
     * Gets ID of the response
     *
     * @return id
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
        UpdateGuestNetworkResponse other = (UpdateGuestNetworkResponse) obj;
        // The int id is compared first as the cheapest test. The three references are then
        // compared null-safely, and error and result equality depends on those classes' own equals
        // methods.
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
        // The local is named result1 because a local named result would shadow the field that the
        // lines below hash.
        int result1 = version != null ? version.hashCode() : 0;
        result1 = 31 * result1 + (error != null ? error.hashCode() : 0);
        result1 = 31 * result1 + (result != null ? result.hashCode() : 0);
        result1 = 31 * result1 + id;
        return result1;
    }

    @Override
    public String toString() {
        // Prints version, result and id. Result is shown through its own toString, and the error
        // field is not part of the text.
        return "UpdateGuestNetworkResponse{" +
                "version='" + version + '\'' +
                ", result=" + result +
                ", id=" + id +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes a string, two nested parcelables and an int, in the order readFromParcel expects.
        ParcelIoUtilities.writeString(out, flags, version);
        ParcelIoUtilities.writeParcelable(out, flags, error);
        ParcelIoUtilities.writeParcelable(out, flags, result);
        ParcelIoUtilities.writePrimitiveInt(out, flags, id);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Mirrors writeToParcel step for step. Reading error and result the other way round would
        // put each object into the wrong field.
        version = ParcelIoUtilities.readString(in);
        error = ParcelIoUtilities.readParcelable(in);
        result = ParcelIoUtilities.readParcelable(in);
        id = ParcelIoUtilities.readPrimitiveInt(in);
    }
}
