/*
 * Holds three user flags: whether the default SSID has been seen, whether it has been set, and
 * whether consent is approved. It is a Parcelable entity, and CREATOR rebuilds an instance by
 * calling the no-argument constructor and then readFromParcel on the source parcel.
 */
package com.mivino.applibrary.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.api.entities.Entity;

public class UserSpecifications extends Entity {
    /** Whether the default SSID has been seen. */
    private boolean defaultSsidSeen;

    /** Whether the default SSID has been set. */
    private boolean defaultSsidSet;

    /** Whether consent is approved. */
    private boolean consentApproved;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
    }

    /** Public creator. */
    public static final Parcelable.Creator<UserSpecifications> CREATOR = new Parcelable.Creator<UserSpecifications>() {
        @Override
        public UserSpecifications createFromParcel(Parcel source) {
            // The instance is built empty first, so whatever readFromParcel does not fill keeps
            // the field defaults, which is false for all three flags.
            UserSpecifications userSpecifications = new UserSpecifications();
            userSpecifications.readFromParcel(source);
            return userSpecifications;
        }

        @Override
        public UserSpecifications[] newArray(int size) {
            // The array only has room for size elements, and every slot stays null until the
            // framework fills it.
            return new UserSpecifications[size];
        }
    };
}
