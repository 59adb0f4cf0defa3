/*
 * Wraps the status string of an update to the user's own network. It is parcelable so it can be
 * nested inside UpdateMyNetworkResponse. CREATOR fills a blank instance through readFromParcel.
 * equals, hashCode and toString all depend only on status.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class UpdateMyNetworkResult extends Entity {

    /**
     * Parcelable static creator object
     */
    public static final Parcelable.Creator<UpdateMyNetworkResult> CREATOR = new Parcelable.Creator<UpdateMyNetworkResult>() {

        // Creates an empty result and fills its status from the parcel.
        public UpdateMyNetworkResult createFromParcel(Parcel parcel) {
            UpdateMyNetworkResult object = new UpdateMyNetworkResult();
            object.readFromParcel(parcel);
            return object;
        }

        public UpdateMyNetworkResult[] newArray(int size) {
            return new UpdateMyNetworkResult[size];
        }
    };

    private String status;

    UpdateMyNetworkResult() {
    }

    /**
     * This constructor is package-private, so only code in this package can build a result with a
     * given status.
     */
    UpdateMyNetworkResult(String status) {
        this.status = status;
    }

    /**
     * Gets the status of the update operation.
     *
     * @return status
     */
    public String getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UpdateMyNetworkResult other = (UpdateMyNetworkResult) obj;
        // A null status equals only another null status, and such results hash to 0.
        return status != null ? status.equals(other.status) : other.status == null;
    }

    @Override
    public int hashCode() {
        return status != null ? status.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UpdateMyNetworkResult{" +
                "status='" + status + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the single string that readFromParcel reads back.
        ParcelIoUtilities.writeString(out, flags, status);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        status = ParcelIoUtilities.readString(in);
    }
}
