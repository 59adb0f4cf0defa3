/*
 * Wraps the single status string returned for a guest network update. It is parcelable so it can
 * be nested inside UpdateGuestNetworkResponse or passed on its own. CREATOR fills a blank instance
 * through readFromParcel. equals, hashCode and toString all depend only on status.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class UpdateGuestNetworkResult extends Entity {

    /**
     * Parcelable static creator object
     */
    public static final Parcelable.Creator<UpdateGuestNetworkResult> CREATOR = new Parcelable.Creator<UpdateGuestNetworkResult>() {

        // Creates an empty result and lets readFromParcel read the one status string.
        public UpdateGuestNetworkResult createFromParcel(Parcel parcel) {
            UpdateGuestNetworkResult object = new UpdateGuestNetworkResult();
            object.readFromParcel(parcel);
            return object;
        }

        public UpdateGuestNetworkResult[] newArray(int size) {
            return new UpdateGuestNetworkResult[size];
        }
    };

    private String status;

    /**
     * Package-private blank constructor; status stays null until readFromParcel sets it.
     */
    UpdateGuestNetworkResult() {
    }

    public UpdateGuestNetworkResult(String status) {
        this.status = status;
    }

    /**
     * Gets operation status for guest network config update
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
        UpdateGuestNetworkResult other = (UpdateGuestNetworkResult) obj;
        // Two results whose status is null count as equal, and both hash to 0 below.
        return status != null ? status.equals(other.status) : other.status == null;
    }

    @Override
    public int hashCode() {
        return status != null ? status.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UpdateGuestNetworkResult{" +
                "status='" + status + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only one value is written, so readFromParcel reads just one string back.
        ParcelIoUtilities.writeString(out, flags, status);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        status = ParcelIoUtilities.readString(in);
    }
}
